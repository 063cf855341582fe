/*
 * Declares a single callback that hands an integer position to its implementer.
 */
package com.privivik.one.huahua.entity

interface DownRingListener {
    fun click(position: Int)
}
