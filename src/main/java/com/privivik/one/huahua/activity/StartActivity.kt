/*
 * Routes to LauncherActivity through the privacy dialog. If PrivacyDialog.showPrivacy returns
 * false, no dialog waits and the launcher starts at once. Otherwise, accepting opens the launcher
 * and declining only closes this screen.
 */
package com.privivik.one.huahua.activity

import com.privivik.one.huahua.R
import com.privivik.one.huahua.base.BaseActivity
import com.privivik.one.huahua.view.PrivacyDialog

import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
