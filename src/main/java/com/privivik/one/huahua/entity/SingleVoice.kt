/*
 * Holds an optional DataVoice that stays null until assigned, so readers must check it.
 */
package com.privivik.one.huahua.entity

class SingleVoice {
    var data: DataVoice? = null

}
