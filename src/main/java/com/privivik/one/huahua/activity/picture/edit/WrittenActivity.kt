/*
 * Lets the user write a line of words on one step of the shared edit history, in a chosen colour
 * and font. The text from PictureEditWrittenDialog, a colour swatch or a font choice each stores
 * its value and calls drawText. drawText redraws the words on a fresh copy of the step into
 * result. Confirming trims ThisUtils.PICTURE_EDIT after the step, appends result and returns
 * RESULT_OK; cancelling leaves the history alone.
 */
package com.privivik.one.huahua.activity.picture.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.adapter.PictureEdit1Adapter
import com.privivik.one.huahua.adapter.PictureEdit2Adapter
import com.privivik.one.huahua.util.ThisUtils
import com.privivik.one.huahua.view.PictureEditWrittenDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class WrittenActivity : AdActivity() {
    /**
     * The unchanged step; drawText only reads it, so every redraw starts from the clean picture.
     */
    private lateinit var bitmap: Bitmap
    // The step with the words drawn on it; the step itself until words are entered.
    private lateinit var result: Bitmap
    private var text = ""
    private var color = Color.WHITE
    private var typeface: Typeface = Typeface.DEFAULT

    override fun getContentViewId(): Int = R.layout.activity_picture_edit_written

    override fun init() {
        val currentStep = intent.getIntExtra("currentStep", -1)
        if (currentStep == -1) {
            finish()
            return
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
        bitmap = ThisUtils.PICTURE_EDIT[currentStep]
        result = bitmap
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(bitmap)

        //点击图片输入文字
        val dialog = PictureEditWrittenDialog(this).setOnClickBottomListener {
            text = it
            drawText()
        }
        findViewById<ImageView>(R.id.iv_picture_edit).setOnClickListener {
            // The current colour and typeface are passed each time the dialog opens, so choices
            // made since the last opening reach it.
            dialog.setContentColor(color).setContentTypeface(typeface).show()
        }

        //文字颜色
        val colors = ThisUtils.getColors()
        color = colors[0]
        val colorAdapter = PictureEdit1Adapter(colors)
        colorAdapter.setOnItemClickListener { _, _, i ->
            colorAdapter.setCheckPosition(i)
            color = colors[i]
            drawText()
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).apply {
            layoutManager = LinearLayoutManager(this@WrittenActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
        }

        //字体: entry 0 is the default typeface, the others are asset paths under "fonts/".
        val fonts = arrayListOf("")
        // assets.list can return null, in which case only the default entry remains.
        assets.list("fonts")?.forEach { fonts.add("fonts/$it") }
        val fontAdapter = PictureEdit2Adapter(fonts)
        fontAdapter.setOnItemClickListener { _, _, i ->
            fontAdapter.setCheckPosition(i)
            // The font file is loaded again on every tap.
            typeface = if (i == 0) Typeface.DEFAULT else Typeface.createFromAsset(assets, fonts[i])
            drawText()
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item2).apply {
            layoutManager = LinearLayoutManager(this@WrittenActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = fontAdapter
        }

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            //删除预览之外的所有页
            if (currentStep<ThisUtils.PICTURE_EDIT.size-1){
                // With four steps and currentStep 1, two are removed before result is appended as
                // index 2.
                repeat(ThisUtils.PICTURE_EDIT.size-currentStep-1){ ThisUtils.PICTURE_EDIT.removeLast() }
            }
            ThisUtils.PICTURE_EDIT.addLast(result)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Draws the words centred on a copy of the step, a tenth of its width high (smaller when they
     * would not fit in nine tenths of the width), and shows it.
     */
    private fun drawText() {
        // A mutable copy, so the step itself stays untouched for the next redraw.
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.typeface = typeface
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = bitmap.width / 10f
        // On a 1000-pixel-wide step the size starts at 100; words measuring 1200 pixels get 100 *
        // 1000 * 0.9 / 1200 = 75. For empty text measureText gives 0, so the size stays 100.
        paint.textSize = minOf(paint.textSize, paint.textSize * bitmap.width * 0.9f / paint.measureText(text))
        // ascent is negative, so subtracting the mean of ascent and descent lowers the baseline
        // and centres the words vertically.
        Canvas(result).drawText(text, result.width / 2f, result.height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(result)
    }
}
