/*
 * Shows a single image given by path. show() passes the path under the "PATH" key, init closes the
 * screen at once if the path is missing or empty, and otherwise Glide loads the image into
 * photo_view and a small banner is shown.
 */
package com.privivik.one.huahua.activity

import android.content.Context

import com.bumptech.glide.Glide
import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_image.*

import org.jetbrains.anko.startActivity

class ImageActivity : AdActivity() {

    companion object {

        /**
         * The same key is used by show and init.
         */
        private const val paramsPath = "PATH"

        @JvmStatic
        fun show(context:Context ?, path: String){
            context ?: return
            context.startActivity<ImageActivity>(paramsPath to path)
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_image
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val path = intent.getStringExtra(paramsPath)
        if(path.isNullOrEmpty()){
            // Returning here skips both the image load and the banner.
            finish()
            return
        }
        
        Glide.with(this).load(path).into(photo_view)

        showSecondPage_SmallBanner(bannerView)
    }
}
