/*
 * Supplies the fragment_blank layout id to BaseFragment and leaves widget setup empty, so it adds
 * no view logic of its own.
 */
package com.privivik.one.huahua.fragment

import com.privivik.one.huahua.R
import com.privivik.one.huahua.base.BaseFragment

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
    }
}
