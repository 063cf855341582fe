/*
 * Lets the user draw over an image given by path, then saves the image and drawing merged into one
 * JPG. show() passes the path under "picturePath", init reads it, and initView loads the bitmap
 * with Glide once fl_img has been laid out, resizing fl_img to the image's aspect ratio and
 * graffiti_view to the same size. A palette and an eraser toggle share one seek bar whose progress
 * is the stroke width minus 5. Saving first requests storage permission, then doSave merges the
 * shown bitmap with graffiti_view's paint layer on a worker thread and reports back on the UI
 * thread.
 */
package com.privivik.one.huahua.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.adapter.GraffitiColorAdapter
import com.privivik.one.huahua.util.ImageUtils
import com.privivik.one.huahua.util.MyPermissionsUtils
import com.hjq.permissions.Permission

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_graffiti.*

import org.jetbrains.anko.startActivity

class GraffitiActivity : AdActivity() {

    private var imagePath: String ?= null


    
    companion object {
        fun show(context: Context?, path: String){
            // A null context makes the call do nothing.
            context?:return
            context.startActivity<GraffitiActivity>("picturePath" to path)
        }
    }
    
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_graffiti
    }

    override fun init() {
        topBar.setTitle("涂鸦")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("保存",R.id.top_bar_right_image).setOnClickListener {
            save()
        }

        // Must be read before initView, whose Glide load uses this path.
        imagePath = intent.getStringExtra("picturePath")
        initView()

        showSecondPage_SmallBanner(bannerView)

    }
    
    private fun save(){
        
        MyPermissionsUtils.requestPermissionsTurn(this@GraffitiActivity, object : MyPermissionsUtils.HavePermissionListener{
            override fun havePermission() {
                // Saving runs from the permission callback, so doSave is reached only through this
                // listener when started from the save button.
                doSave()
            }
        },*Permission.Group.STORAGE)
        
    }
    
    private fun initView() {
        showLoading("正在加载图片...")
        // Posting waits until fl_img has been measured, so its width and height are real when the
        // fit below is computed.
        fl_img.post {
            Glide.with(this@GraffitiActivity)
                .asBitmap()
                .load(imagePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        hideLoading()
                        fl_img.apply {
                            val params = layoutParams
                            val scaleH = resource.width.toFloat() / resource.height.toFloat()
                            // Fits the image inside the container. Example: a 2000x1000 image
                            // (ratio 2) in a 1000x1000 box is wider, so it gets width 1000 and
                            // height 500. A 1000x2000 image (ratio 0.5) gets height 1000 and width
                            // 500.
                            if (scaleH > fl_img.width.toFloat() / fl_img.height.toFloat()){
                                params.width = fl_img.width
                                params.height = (params.width / scaleH).toInt()
                            }else{
                                params.width = (scaleH * fl_img.height).toInt()
                                params.height = fl_img.height
                            }
                            layoutParams = params

                            // The drawing surface matches the shown image size, so strokes line up
                            // with the picture underneath.
                            graffiti_view.setGraffitiSize(params.width, params.height)
                        }
                        // doSave later reads this drawable as the original image, so saving
                        // depends on this bitmap having been set.
                        iv_image.setImageBitmap(resource)

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideLoading()
                        showErrorTip(topBar, "图片加载失败！")
                    }
                })
        }

        // White matches index 0 of the list built by getColor.
        graffiti_view.color = Color.WHITE
        val adapter = GraffitiColorAdapter(getColor())
        adapter.setOnItemClickListener { _, _, position ->
            if(adapter.updateCheckPosition(position)){
                graffiti_view.color = adapter.getItem(position)
            }
        }
        recycler_graffiti.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti.adapter = adapter
        //点击
        ib_graffiti_rubber.setOnClickListener {
            ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected
            graffiti_view.isEraser = ib_graffiti_rubber.isSelected

            //设置当前width
            val width = if (ib_graffiti_rubber.isSelected) {
                ib_graffiti_rubber.setColorFilter(ContextCompat.getColor(this@GraffitiActivity, R.color.colorPrimary))
                graffiti_view.eraserWidth
            } else {
                ib_graffiti_rubber.setColorFilter(Color.parseColor("#CCCCCC"))
                graffiti_view.graffitiWidth
            }
            // This is the inverse of the +5 used in the listener. Example: width 12 gives progress
            // 7, and the label reads 12.
            seek_bar_graffiti.progress = width.toInt() - 5
        }

        //笔触
        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label updates live while dragging, but the width is applied only when the
                // touch ends.
                tv_graffiti_size.text = "粗细：${progress + 5}"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Setting progress in code, as the eraser toggle does, triggers no touch callbacks, so
            // it does not overwrite either width.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (graffiti_view.isEraser) {
                    graffiti_view.eraserWidth = seek_bar_graffiti.progress + 5f
                } else {
                    graffiti_view.graffitiWidth = seek_bar_graffiti.progress + 5f
                }
            }
        })
    }

    /**
     * Builds the palette: white, black, then 19 parsed hex colors, 21 entries in all.
     */
    private fun getColor(): ArrayList<Int>{
        val colorList = ArrayList<Int>()
        colorList.add(Color.WHITE)
        colorList.add(Color.BLACK)
        val arr = arrayOf("#f44336",
            "#e91e63",
            "#9c27b0",
            "#673ab7",
            "#3f51b5",
            "#2196f3",
            "#03a9f4",
            "#00bcd4",
            "#009688",
            "#4caf50",
            "#8bc34a",
            "#cddc39",
            "#ffeb3b",
            "#ffc107",
            "#ff9800",
            "#ff5722",
            "#795548",
            "#9e9e9e",
            "#607d8b")
        for (i in 0 until arr.size){
            colorList.add(Color.parseColor(arr[i]))
        }
        return colorList
    }

    fun doSave(){
        // If nothing has been drawn, nothing is written.
        if(!graffiti_view.isPaint){
            showNormalTip(topBar,"未涂鸦，无需保存")
        }else{
            // A missing image fails this check too, because a null drawable is not a
            // BitmapDrawable; this avoids a failed cast below.
            if(iv_image.drawable !is BitmapDrawable){
                showNormalTip(topBar,"图片错误")
            }else{
                showLoading("正在保存...")
                // Merging and writing the file happen off the main thread, and loading is hidden
                // only in the runOnUiThread block.
                thread {
                    //拿到原图
                    val bitmap = (iv_image.drawable as BitmapDrawable).bitmap
                    //得到涂鸦的透明图
                    val paintBit = graffiti_view.paintBit
                    //合并两张图片
                    val combineBitmap = ImageUtils.combineBitmap(bitmap, paintBit)
                    val saved = ImageUtils.saveBitmapJPG(this@GraffitiActivity, combineBitmap)
                    runOnUiThread {
                        hideLoading()
                        // A null result means the save failed, and the screen stays open so the
                        // user can try again.
                        if (saved == null) {
                            showToast("保存失败！")
                            return@runOnUiThread
                        }
                        showToast("保存成功~")
                        finish()
                    }
                }
            }
        }
    }
}
