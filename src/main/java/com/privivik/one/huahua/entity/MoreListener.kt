/*
 * Declares one callback method that takes an integer position argument.
 */
package com.privivik.one.huahua.entity

interface MoreListener {
    fun click(position: Int)
}
