/*
 * Sticker editor opened from PictureEditActivity: it shows the history entry at the passed
 * currentStep and lets the user tap grid items to place stickers on it. Confirming drops every
 * history entry after currentStep, appends the edited bitmap and returns RESULT_OK, while cancel
 * closes without touching the history.
 */
package com.privivik.one.huahua.activity.picture.edit

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.adapter.StickerAdapter2
import com.privivik.one.huahua.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.yyx.beautifylib.view.BeautifyImageView

class StickersActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_picture_edit_stickers

    override fun isStatusTextBlack(): Boolean = false

    override fun init() {
        // -1 marks a missing extra, and the screen then closes.
        val currentStep = intent.getIntExtra("currentStep", -1)
        if (currentStep == -1) {
            finish()
            return
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(ThisUtils.PICTURE_EDIT[currentStep])

        val data = ThisUtils.getIcon()
        //贴纸展示
        val adapter = StickerAdapter2(ThisUtils.getIcon())
        // The tapped position i indexes data, the list taken from a separate getIcon call.
        adapter.setOnItemClickListener { _, _, i ->
            //添加贴纸
            findViewById<BeautifyImageView>(R.id.biv_picture_edit).addSticker(data[i])
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).apply {
            layoutManager = GridLayoutManager(this@StickersActivity, 4)
            this.adapter = adapter
        }

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            //删除预览之外的所有页
            if (currentStep<ThisUtils.PICTURE_EDIT.size-1){
                repeat(ThisUtils.PICTURE_EDIT.size-currentStep-1){ ThisUtils.PICTURE_EDIT.removeLast() }
            }
            ThisUtils.PICTURE_EDIT.addLast(findViewById<BeautifyImageView>(R.id.biv_picture_edit).getCurrentBitmap())
            // RESULT_OK tells the caller to move to the new last entry.
            setResult(RESULT_OK)
            finish()
        }
    }
}
