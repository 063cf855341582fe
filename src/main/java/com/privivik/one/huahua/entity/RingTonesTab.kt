/*
 * Pairs a required title with a tag string that defaults to empty.
 */
package com.privivik.one.huahua.entity

class RingTonesTab(var title: String, var tag: String = "")
