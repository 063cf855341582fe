/*
 * Carries an integer result code and a file path, which default to zero and empty.
 */
package com.privivik.one.huahua.entity

class EventBusEntity(var resultCode: Int = 0, var filePath: String = "")
