/*
 * Hosts a picture editor built around the shared list ThisUtils.PICTURE_EDIT, which holds the
 * original bitmap at index 0 and each later edit after it, while currentStep marks the version on
 * screen. init loads the original off the main thread, and each editor button launches a child
 * screen that receives currentStep, appends its result to the list and returns RESULT_OK, after
 * which the result callback moves currentStep to the newest entry. Undo and redo only move
 * currentStep within the list. Saving runs after the video ad closes; in splicing mode the confirm
 * button instead saves and returns the file path as the result.
 */
package com.privivik.one.huahua.activity.picture.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.util.ImageUtils
import com.privivik.one.huahua.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.muzhi.camerasdk.library.utils.PhotoUtils

class PictureEditActivity : AdActivity() {
    /**
     * Path of the source file; its pixel size is read again in getBitmap to scale the result back
     * to full size.
     */
    private lateinit var imagePath: String
    /**
     * Index into PICTURE_EDIT of the version on screen; 0 is the original, so save treats 0 as
     * nothing changed.
     */
    private var currentStep = 0
    override fun getContentViewId(): Int = R.layout.activity_picture_edit

    override fun init() {
        // A missing or empty path closes the screen before anything is loaded.
        imagePath = intent.getStringExtra("path") ?: "" //图片路径
        if (imagePath.isEmpty()) {
            finish()
            return
        }
        // The history is shared static state, so entries from an earlier session are dropped
        // before the original is added as entry 0.
        ThisUtils.PICTURE_EDIT.clear()
        val isSplicing = intent.getBooleanExtra("isSplicing", false)
        showLoading("")
        // The bitmap is decoded on a worker thread, and every view update waits for runOnUiThread.
        Thread {
            ThisUtils.PICTURE_EDIT.addLast(PhotoUtils.getBitmap(imagePath))
            runOnUiThread {
                hideLoading()
                //原图
                findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT.last)
                // Both views start with the original, but only iv_picture_edit changes with later
                // steps, so iv_picture_edit1 keeps the original.
                findViewById<ImageView>(R.id.iv_picture_edit1).setImageBitmap(ThisUtils.PICTURE_EDIT.last)
                // An editor asked for by type opens only now, once the history holds the original,
                // and not from a screen already gone, whose launcher is unregistered.
                if (!isSplicing && !isDestroyed) when (intent.getIntExtra("type", 0)) {
                    1 -> findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit1).callOnClick()//跳转到涂鸦
                    2 -> findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit2).callOnClick()//文字
                    3 -> findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit3).callOnClick()//背景
                    4 -> findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit4).callOnClick()//贴纸
                }
            }
        }.start()

        if (isSplicing) {
            //拼图
            findViewById<TextView>(R.id.tv_picture_edit_sure).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_picture_edit_sure).setOnClickListener { sure() }
        } else {
            //编辑
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_save).visibility = View.VISIBLE
        }
        contrast()
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }

    //长按，显示原图
    private fun contrast() {
        // Returning true consumes the touch; the edited view is hidden only while pressed, so the
        // original in iv_picture_edit1 can be seen.
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_contrast).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> findViewById<ImageView>(R.id.iv_picture_edit).visibility = View.GONE
                MotionEvent.ACTION_UP -> findViewById<ImageView>(R.id.iv_picture_edit).visibility = View.VISIBLE
            }
            true
        }
    }

    /**
     * Dispatches by comparing the clicked view with each button instance; a view matching none of
     * them does nothing.
     */
    fun imageBtnClick(view: View) {
        when (view) {
            //退出
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_finish) -> {
                finish()
            }
            //撤销
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_back) -> {
                editBack()
            }
            //恢复
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_reback) -> {
                editReback()
            }
            //保存
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_save) -> {
                // Saving does not start here; it runs from adCloseCallBack once the ad closes.
                showVideoAd()
            }
            //涂鸦
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit1) -> {
                doEdit(GraffitiActivity::class.java)
            }
            //文字
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit2) -> {
                doEdit(WrittenActivity::class.java)
            }
            //背景
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit3) -> {
                doEdit(BackgroundActivity::class.java)
            }
            //贴纸
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit4) -> {
                doEdit(StickersActivity::class.java)
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        //保存
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_finish).post{save()}
    }


    //撤销
    private fun editBack() {
        // Index 0 is the original, so undo stops there.
        if (currentStep <= 0) return
        currentStep -= 1
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
    }

    //恢复
    private fun editReback() {
        if (ThisUtils.PICTURE_EDIT.isEmpty()) return
        // Redo only moves forward over entries an undo stepped past; with 3 entries and
        // currentStep 1 it moves to 2, and at 2 it does nothing.
        if (currentStep < ThisUtils.PICTURE_EDIT.size - 1) {
            currentStep += 1
            findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
        }
    }

    /**
     * 保存
     */
    private fun save() {
        // currentStep 0 means the original is showing, either with no edits or with all of them
        // undone, so nothing is written.
        if (currentStep == 0) {
            Toast.makeText(this, "没有做任何改变，无需保存！", Toast.LENGTH_SHORT).show()
            ThisUtils.PICTURE_EDIT.clear()
            finish()
        } else {
            showLoading("")
            Thread {
                //保存图片
                val saved = ImageUtils.saveBitmapJPG(this, getBitmap())
                runOnUiThread {
                    hideLoading()
                    if (saved == null) {
                        // The edits stay, so the save can be tried again.
                        Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show()
                        return@runOnUiThread
                    }
                    Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show()
                    ThisUtils.PICTURE_EDIT.clear()
                    finish()
                }
            }.start()
        }
    }

    /**
     * 拼图 - 发送选中的图片路径
     */
    private fun sure() {
        showLoading("")
        Thread {
            //保存图片
            val saved = ImageUtils.saveBitmapJPG(this, getBitmap())
            runOnUiThread {
                hideLoading()
                // The saved path goes back to the caller in the same intent under the "path" key.
                intent.putExtra("path", saved)
                setResult(RESULT_OK,intent)
                finish()
            }
        }.start()
    }

    /**
     * 根据图片真实像素，取得bitmap
     */
    internal fun getBitmap(): Bitmap {
        // Scales the shown version to the source file's pixel size: for a 1000x750 bitmap and a
        // 4000x3000 file the matrix scales by 4 on both axes, giving 4000x3000.
        val bitmap = ThisUtils.PICTURE_EDIT[currentStep]
        val size = ImageUtils.getImageSize(imagePath)
        val matrix = Matrix()
        matrix.postScale(size[0] / bitmap.width.toFloat(), size[1] / bitmap.height.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


    /**
     * 进入编辑页面
     */
    private fun doEdit(cls: Class<*>) {
        val intent = Intent(this, cls)
        // The editor uses currentStep to choose which version to edit and which later entries to
        // drop.
        intent.putExtra("currentStep", currentStep)
        editLauncher.launch(intent)
    }

    // Registered while the activity is created: androidx forbids registering once it is STARTED.
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆ 编辑页面，处理完之后的回调 ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆
            if (it.resultCode == RESULT_OK) {
                // Editors append their result as the last entry, so the newest entry becomes the
                // current one and any undone steps are gone.
                if (ThisUtils.PICTURE_EDIT.isNotEmpty()) {
                    currentStep = ThisUtils.PICTURE_EDIT.size - 1
                    findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
                }
            }
        }
}
