/*
 * Shows a feedback screen whose back button closes it and whose submit button reads no input, only
 * shows a fixed thank-you toast and closes the screen; a small banner is placed in bannerView.
 */
package com.privivik.one.huahua.activity

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // Nothing typed on the screen is collected here, so submitting always succeeds and
            // finishes.
            Toast.makeText(this@FeedbackActivity, "谢谢您的宝贵建议~", Toast.LENGTH_LONG)
                .show()
            finish()
        }
        showSecondPage_SmallBanner(bannerView)
    }

}
