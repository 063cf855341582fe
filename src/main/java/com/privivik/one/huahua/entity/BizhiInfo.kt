/*
 * Holds one mutable url string, which is empty unless given at construction.
 */
package com.privivik.one.huahua.entity

class BizhiInfo(var url: String = "")
