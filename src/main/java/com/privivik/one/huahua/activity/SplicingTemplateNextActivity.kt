/*
 * Builds a template collage from image paths passed in the launching intent. It shows the collage
 * in an editable puzzle view and saves a snapshot of it to storage. The companion's show writes
 * the paths and layout parameters into the intent. init reads them back, picks the layout through
 * PuzzleUtils and sets up the view. After layout, Glide loads the bitmaps into the pieces. Tool
 * buttons rotate, flip or toggle borders, and the save button asks for storage permission before
 * the view is drawn into a bitmap and written on a background thread.
 */
package com.privivik.one.huahua.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privivik.one.huahua.App
import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdActivity
import com.privivik.one.huahua.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.squareup.picasso.Target
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_splicing_template_next.*

import org.jetbrains.anko.startActivity

class SplicingTemplateNextActivity : AdActivity() {

    /**
     * The layout is chosen from the intent's type, piece count and theme. It is assigned only
     * after the path check in init, so initView, loadPhoto and the later handlers depend on that
     * order.
     */
    private lateinit var puzzleLayout: PuzzleLayout
    private val targets = ArrayList<Target>()
    private var deviceWidth = 0
    /**
     * Holds the paths read from the intent, used by loadPhoto. Once init passes its check, it
     * holds at least two entries.
     */
    private lateinit var imagePaths: ArrayList<String>

    override fun getContentViewId(): Int {
        return R.layout.activity_splicing_template_next
    }

    override fun init() {
        //topBar
        topBar.setTitle("模板拼图").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.WHITE)
            setOnClickListener {
                finish()
            }
        }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)

        val imgs = intent.getStringArrayListExtra(paramsPath)
        // Fewer than two paths ends the screen before imagePaths and puzzleLayout are assigned,
        // so no later step may run in that case.
        if (imgs == null || imgs.size < 2) {
            finish()
            return
        }
        imagePaths = imgs
        deviceWidth = resources.displayMetrics.widthPixels

        // Each of the three extras falls back to 0 when absent. The keys are literals that match
        // the ones show writes, not the paramsType constant.
        puzzleLayout = PuzzleUtils.getPuzzleLayout(
            intent.getIntExtra("mtype", 0),
            intent.getIntExtra("piece_size", 0),
            intent.getIntExtra("theme_id", 0)
        )

        initView()

        // Saving goes through getPermission, so save runs only from the permission callback and
        // only when every requested permission is granted.
        topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image)
            .setOnClickListener {
                getPermission()
            }

        showSecondPage_SmallBanner(bannerView)
    }

    private fun initView() {
        puzzle_view.setPuzzleLayout(puzzleLayout)
        puzzle_view.isTouchEnable = true
        puzzle_view.isNeedDrawLine = false
        puzzle_view.isNeedDrawOuterLine = false
        puzzle_view.lineSize = 4
        puzzle_view.lineColor = Color.BLACK
        puzzle_view.selectedLineColor = Color.BLACK
        puzzle_view.handleBarColor = Color.BLACK
        puzzle_view.setAnimateDuration(300)
        puzzle_view.setOnPieceSelectedListener { _, _ ->

        }
        // Only straight layouts get padding between pieces; other layout kinds keep the view's
        // default spacing.
        if (puzzleLayout is StraightPuzzleLayout) {
            puzzle_view.setPiecePadding(10F)
        }
        // Photo loading is queued with post, so it runs after init returns rather than while the
        // view is still being configured.
        puzzle_view.post {
            loadPhoto()
        }

        // The seek bar starts at the border width of 4 and spans 0 to 30. Each scroll step writes
        // its value straight back as lineSize.
        degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize)
        degree_seek_bar.setDegreeRange(0, 30)
        degree_seek_bar.setScrollingListener(object :
            DegreeSeekBar.ScrollingListener {
            override fun onScrollStart() {
            }

            override fun onScroll(currentDegrees: Int) {
                puzzle_view.lineSize = currentDegrees
            }

            override fun onScrollEnd() {

            }
        })
    }


    private fun loadPhoto() {
        val pieces = ArrayList<Bitmap>()
        // Loads no more images than the layout has areas. With 5 paths and 3 areas, size is 3;
        // with 2 paths and 4 areas, size is 2.
        val size = if (imagePaths.size > puzzleLayout.areaCount) {
            puzzleLayout.areaCount
        } else {
            imagePaths.size
        }
        for (i in 0 until size) {
            Glide.with(mActivity)
                .asBitmap()
                .load(imagePaths[i])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        pieces.add(resource)
                        // Pieces are added only when the last bitmap arrives, and they keep the
                        // order in which loads finished. When there are fewer images than areas,
                        // they repeat in turn: 2 images in 4 areas go in as 0, 1, 0, 1.
                        if (pieces.size == size) {
                            if (imagePaths.size < puzzleLayout.areaCount) {
                                for (p in 0 until puzzleLayout.areaCount) {
                                    puzzle_view.addPiece(pieces[p % size])//贴图填充效果
                                }
                            } else {
                                puzzle_view.addPieces(pieces)
                            }
                        }
                    }

                    // Nothing is released here; the loaded bitmaps stay in pieces and are handed
                    // to the view.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }


    /**
     * 选项控制
     */
    fun onItemBtnClick(v: View) {
        // Picks the action by which tool view was clicked; any other view does nothing. The border
        // button toggles line drawing and shows the width seek bar only while borders are on.
        // INVISIBLE keeps the bar's space in the layout.
        when (v) {
            btn_rotate -> puzzle_view.rotate(90f)
            btn_flip_horizontal -> puzzle_view.flipHorizontally()
            btn_flip_vertical -> puzzle_view.flipVertically()
            btn_border -> {
                puzzle_view.isNeedDrawLine = !puzzle_view.isNeedDrawLine
                degree_seek_bar.visibility =
                    if (puzzle_view.isNeedDrawLine) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun getPermission() {
        // Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. Only onGranted is overridden, so
        // a partial grant shows the storage error toast and nothing else reacts here.
        XXPermissions.with(mActivity)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        save()
                    } else {
                        Toast.makeText(this@SplicingTemplateNextActivity, "无法访问本地存储！", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    private fun save() {
        var bitmap: Bitmap? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            // Clears any piece handling in progress and redraws before the capture, so the
            // snapshot is taken without an active selection.
            puzzle_view.clearHandling()
            puzzle_view.invalidate()
            // The snapshot takes the view's current pixel size, on the UI thread that owns the view.
            bitmap = Bitmap.createBitmap(
                puzzle_view.width,
                puzzle_view.height,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(bitmap!!)
            puzzle_view.draw(c)
            //保存图片
            showLoading("")
            // Compression, the file write and the album refresh run on a plain thread. UI updates
            // go back through runOnUiThread, and the screen closes after a successful save.
            Thread {
                try {
                    //保存图片
                    val file = File(App.getContext().imgPath, ImageUtils.getPngName())
                    fileOutputStream = FileOutputStream(file)
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    //刷新相册
                    ImageUtils.refreshSystemAlbum(
                        this@SplicingTemplateNextActivity,
                        file.absolutePath
                    )
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(
                            this@SplicingTemplateNextActivity,
                            "保存成功~",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@SplicingTemplateNextActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                    }
                } finally {
                    // The snapshot bitmap is recycled whether the write succeeded or failed. The
                    // stream is closed in its own try, so an error while closing is only logged.
                    bitmap?.recycle()

                    try {
                        fileOutputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()
        } catch (e: Exception) {
            // Catches failures while creating or drawing the snapshot, for example a zero-sized
            // view, which Bitmap.createBitmap rejects.
            e.printStackTrace()
            Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * 参数 imgs：图片地址
         */
        private const val paramsPath = "imgs"
        private const val paramsType = "paramsType"

        /**
         * 跳转
         */
        @JvmStatic
        fun show(
            context: Context?,
            imgs: ArrayList<String>,
            type: Int,
            pieceSize: Int,
            theme_id: Int
        ) {
            // Does nothing when context is null. The extras use the imgs key plus mtype,
            // piece_size and theme_id, which init reads back.
            context?.startActivity<SplicingTemplateNextActivity>(
                paramsPath to imgs,
                "mtype" to type,
                "piece_size" to pieceSize,
                "theme_id" to theme_id
            )
        }
    }
}
