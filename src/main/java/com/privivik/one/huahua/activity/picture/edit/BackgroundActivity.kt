/*
 * Lets the user replace one step of the shared edit history with a stock background picture. The
 * step index arrives in the "currentStep" extra and that step is shown first. Tapping a grid cell
 * decodes that drawable and shows it instead. Confirming cuts ThisUtils.PICTURE_EDIT back to that
 * step, appends the current result and returns RESULT_OK, while cancel leaves the history
 * untouched.
 */
package com.privivik.one.huahua.activity.picture.edit

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.adapter.PictureEdit3Adapter
import com.privivik.one.huahua.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class BackgroundActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_picture_edit_background

    override fun init() {
        // -1 marks a missing extra, and the screen then closes without touching the history.
        val currentStep = intent.getIntExtra("currentStep", -1)
        if (currentStep == -1) {
            finish()
            return
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
        // The step stays the result until a background is picked.
        var result = ThisUtils.PICTURE_EDIT[currentStep]
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(result)

        val data = ThisUtils.getSticker()
        //背景展示
        val adapter = PictureEdit3Adapter(data)
        adapter.setOnItemClickListener { _, _, i ->
            // The picked background becomes the picture.
            result = BitmapFactory.decodeResource(resources, data[i])
            findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(result)
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).apply {
            layoutManager = GridLayoutManager(this@BackgroundActivity, 5)
            this.adapter = adapter
        }

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            //删除预览之外的所有页
            if (currentStep<ThisUtils.PICTURE_EDIT.size-1){
                repeat(ThisUtils.PICTURE_EDIT.size-currentStep-1){ ThisUtils.PICTURE_EDIT.removeLast() }
            }
            ThisUtils.PICTURE_EDIT.addLast(result)
            setResult(RESULT_OK)
            finish()
        }
    }
}
