/*
 * Lets the user draw over one step of the shared edit history and saves the drawing as a new step.
 * The step named by the "currentStep" extra is shown under a GraffitiView, and once layout is done
 * the drawing layer is sized to the picture's fitted size. The colour row sets the pen colour.
 * Confirming trims ThisUtils.PICTURE_EDIT after that step, appends the step merged with the
 * strokes and returns RESULT_OK.
 */
package com.privivik.one.huahua.activity.picture.edit

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.adapter.PictureEdit1Adapter
import com.privivik.one.huahua.util.ImageUtils
import com.privivik.one.huahua.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zero.magicshow.graffiti.GraffitiView

class GraffitiActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_picture_edit_graffiti

    override fun init() {
        val currentStep = intent.getIntExtra("currentStep", -1)
        if (currentStep == -1) {
            finish()
            return
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
        val bitmap = ThisUtils.PICTURE_EDIT[currentStep]
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(bitmap)
        val graffitiView = findViewById<GraffitiView>(R.id.graffiti_view)
        // Once the frame is laid out, the drawing layer gets the size the picture is shown at, so
        // the strokes line up with it when they are merged.
        val frame = findViewById<FrameLayout>(R.id.fl_picture_edit)
        // post runs after the first layout pass, when frame.width and frame.height are no longer
        // zero.
        frame.post {
            // The smaller ratio fits the whole picture inside the frame: a 2000x1000 picture in a
            // 1080x1200 frame gives min(0.54, 1.2) = 0.54, so the layer is 1080x540.
            val scale = minOf(frame.width / bitmap.width.toFloat(), frame.height / bitmap.height.toFloat())
            graffitiView.setGraffitiSize((bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
        }

        //画笔颜色
        val colors = ThisUtils.getColors()
        // The pen starts with the first colour of the list, the same list the swatch row is built
        // from.
        graffitiView.color = colors[0]
        val adapter = PictureEdit1Adapter(colors)
        adapter.setOnItemClickListener { _, _, i ->
            adapter.setCheckPosition(i)
            graffitiView.color = colors[i]
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).apply {
            layoutManager = LinearLayoutManager(this@GraffitiActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            //删除预览之外的所有页
            if (currentStep<ThisUtils.PICTURE_EDIT.size-1){
                // Removes size - currentStep - 1 later steps, so the merged picture lands right
                // after the step it was drawn on.
                repeat(ThisUtils.PICTURE_EDIT.size-currentStep-1){ ThisUtils.PICTURE_EDIT.removeLast() }
            }
            // The strokes are stretched over the step, so they land where they were drawn.
            ThisUtils.PICTURE_EDIT.addLast(ImageUtils.combineBitmap(bitmap, graffitiView.paintBit))
            setResult(RESULT_OK)
            finish()
        }
    }
}
