/*
 * Mutable record of five text fields and one boolean flag, which default to empty strings and
 * false.
 */
package com.privivik.one.huahua.entity

class RingEntity(
    var title: String = "",
    var audiourl: String = "",
    var singer: String = "",
    var imgurl: String = "",
    var duration: String = "",
    var isSetVisiable: Boolean = false
)
