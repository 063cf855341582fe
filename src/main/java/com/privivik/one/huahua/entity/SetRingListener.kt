/*
 * Declares one callback method that receives an integer position from its caller.
 */
package com.privivik.one.huahua.entity

interface SetRingListener {
    fun click(position: Int)
}
