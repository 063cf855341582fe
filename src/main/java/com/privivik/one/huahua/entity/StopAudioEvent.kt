/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.privivik.one.huahua.entity

class StopAudioEvent {

}
