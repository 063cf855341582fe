/*
 * Groups three mutable string fields, each starting empty, with no constructor parameters.
 */
package com.privivik.one.huahua.entity

class VoiceEntity {
    var title: String = ""
    var typeimg: String = ""
    var hurl: String = ""
}
