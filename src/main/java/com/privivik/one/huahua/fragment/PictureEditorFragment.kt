/*
 * Runs a picture editor screen: a base image is shown in a MagicImageView and copied into a
 * CropImageView, with a StickerView for text and a GraffitiView for drawing laid over it at the
 * same size by updateImgSize. The save, local-picture, text and graffiti buttons only record an
 * action code in clickPos and call showVideoAd. fragmentAdClose then requests storage permission
 * and runs the recorded action. Text stickers and graffiti stay as separate layers until a
 * confirmation dialog merges them into the base bitmap with ImageUtils.combineBitmap, and save
 * does the same merge on a worker thread. Panels slide in and out over ll_picture_editor, and back
 * presses close an open panel before leaving.
 */
package com.privivik.one.huahua.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privivik.one.huahua.R
import com.privivik.one.huahua.ad.AdFragment
import com.privivik.one.huahua.adapter.GraffitiColorAdapter
import com.privivik.one.huahua.adapter.StickerAdapter
import com.privivik.one.huahua.adapter.TxtColorAdapter
import com.privivik.one.huahua.adapter.TypefaceAdapter
import com.privivik.one.huahua.decoration.GridSpaceItemDecoration
import com.privivik.one.huahua.entity.PickerMediaParameter
import com.privivik.one.huahua.util.ImageUtils
import com.privivik.one.huahua.util.MyPermissionsUtils
import com.privivik.one.huahua.util.ThisUtils
import com.privivik.one.huahua.view.PicEditorDialog
import com.privivik.one.huahua.view.PickerMediaContract
import com.hjq.permissions.Permission
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.crop.CropImageView
import com.zero.magicshow.graffiti.GraffitiView
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView

class PictureEditorFragment : AdFragment() {

    /**
     * Address actually handed to Glide in initKotlinWidget: path when it is set, otherwise the
     * built-in remote image.
     */
    private var localPath: String? = null

    /**
     * Picture to start from, read once in initKotlinWidget; it is also overwritten with the first
     * picked file when the picker returns with request code 1.
     */
    var path: String? = null

    /**
     * Stays null until onAttach registers it; the local-picture action dereferences it with !!, so
     * it must only run after attach.
     */
    var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * Pending action code for fragmentAdClose: 10 save, 1 pick a local picture, 2 text, 3
     * graffiti; -1 means nothing is pending.
     */
    var clickPos: Int = -1


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering in onAttach puts the launcher in place before the fragment is created, which
        // registerForActivityResult requires. Only a picked result with request code 1 is used,
        // and only its first entry.
        pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                if (result.requestCode == 1) {
                    path = result.resultData[0].path
                    Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The picked bitmap replaces the picture in both the display and
                                // crop views, so later merges and crops start from it. commit and
                                // refreshDisplay are called here, unlike on the first load.
                                requireView().findViewById<MagicImageView>(R.id.magic_image) .setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
                                requireView().findViewById<MagicImageView>(R.id.magic_image) .setZOrderOnTop(false)
                                requireView().findViewById<MagicImageView>(R.id.magic_image) .setImageBitmap(resource)
                                requireView().findViewById<MagicImageView>(R.id.magic_image) .commit()
                                requireView().findViewById<MagicImageView>(R.id.magic_image) .refreshDisplay()
                                requireView().findViewById<CropImageView>(R.id.crop_image) .setImageBitmap(resource)
                                // Sizing is posted to the frame's queue, so updateImgSize reads
                                // the frame's width and height in a later pass instead of inside
                                // this callback.
                                requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .post { updateImgSize(resource.width, resource.height) }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_picture_editor

    /**
     * Checks the panels in a fixed order (watermark, text, filter, crop) and closes only the first
     * visible one by clicking its cancel button, so each back press closes one panel. When none of
     * these is open, the default back handling runs.
     */
    override fun doOnBackPressed() {
        if (requireView().findViewById<RelativeLayout>(R.id.rl_watermark) .visibility == View.VISIBLE) {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_watermark) .performClick()
        } else if (requireView().findViewById<RelativeLayout>(R.id.rl_txt) .visibility == View.VISIBLE) {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_txt) .performClick()
        } else if (requireView().findViewById<RelativeLayout>(R.id.rl_filter) .visibility == View.VISIBLE) {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_filter) .performClick()
        } else if (requireView().findViewById<RelativeLayout>(R.id.rl_crop) .visibility == View.VISIBLE) {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_crop) .performClick()
        } else {
            super.doOnBackPressed()
        }
    }

    private var picturePath: String? = null

    override fun initKotlinWidget() {
        // The save button is added as a right image button with its own id. Like the three buttons
        // below it, it only stores its action code and shows the ad.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar) .setTitle("画画")
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar) .addRightImageButton(R.mipmap.ic_draw_save, R.id.top_bar_right_image) .setOnClickListener {
            clickPos = 10
            showVideoAd()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_local) .setOnClickListener {
            clickPos = 1
            showVideoAd()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_txt) .setOnClickListener {
            clickPos = 2
            showVideoAd()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti) .setOnClickListener {
            clickPos = 3
            showVideoAd()
        }

        // The background panel is wired directly and does not go through the ad and permission
        // path.
        initBackground()

        // The set path, or with no path set a default remote image, is loaded into both the
        // display and the crop views.
        run {
            localPath = if (!path.isNullOrEmpty()) path else "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202003%2F11%2F20200311234516_JXw4Q.jpeg&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1648375716&t=80daf1de89cfb6784301ebb96d51627e"

            // hideLoading runs only once the bitmap is ready; a failed load leaves this callback
            // unused, as onLoadCleared does nothing.
            Glide.with(mContext) .asBitmap() .load(localPath) .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    hideLoading()
                    requireView().findViewById<MagicImageView>(R.id.magic_image) .setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
                    requireView().findViewById<MagicImageView>(R.id.magic_image) .setImageBitmap(resource)
                    requireView().findViewById<MagicImageView>(R.id.magic_image) .setZOrderOnTop(false)
                    requireView().findViewById<CropImageView>(R.id.crop_image) .setImageBitmap(resource)
                    requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .post { updateImgSize(resource.width, resource.height) }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting to the top bar runs the permission request on the UI queue after the current
        // work has finished.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).post {
            MyPermissionsUtils.requestPermissionsTurn(this@PictureEditorFragment,
                object : MyPermissionsUtils.HavePermissionListener {
                    // Runs the action stored by the last button tap, then resets clickPos to -1,
                    // so a later call with no new tap does nothing.
                    override fun havePermission() {
                        if (clickPos != -1) {
                            when (clickPos) {
                                10 -> {
                                    save()
                                }
                                1 -> {
                                    pickerMedia!!.launch(PickerMediaParameter().picture().min(1).requestCode(1))
                                }
                                // Shows the drawing surface and its panel. Pending text stickers
                                // are offered for merging first, so the two layers are not edited
                                // at once, and then the graffiti controls are bound again.
                                3 -> {
                                    requireView().findViewById<GraffitiView>(R.id.graffiti_view) .visibility = View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.rl_graffiti) .visibility = View.VISIBLE
                                    applySticker()
                                    initGraffti()
                                }
                                // The reverse of case 3: pending graffiti is offered for merging,
                                // and then the text panel opens with fresh listeners and adapters.
                                2 -> {
                                    applyGraffiti()
                                    QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<EditText>(R.id.et_content))
                                    slideIn(requireView().findViewById<RelativeLayout>(R.id.rl_txt))
                                    initTxt()
                                }
                            }
                        }
                        clickPos = -1
                    }
                }, Permission.MANAGE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Binds the graffiti panel each time it opens. The brush starts white, which matches the first
     * entry of getColor. The seek bar shows width minus 5, so its progress 0 stands for a width of
     * 5.
     */
    fun initGraffti() {
        requireView().findViewById<QMUIAlphaImageButton>(R.id.cancel_graffiti) .setOnClickListener {
            slideOut(requireView().findViewById<RelativeLayout>(R.id.rl_graffiti))
        }
        requireView().findViewById<GraffitiView>(R.id.graffiti_view) .setColor(Color.WHITE)
        val graffitiColorAdapter = GraffitiColorAdapter(this.getColor())
        // A color is applied only when updateCheckPosition returns true for the tapped position.
        graffitiColorAdapter.setOnItemClickListener { _, _, position ->
            if (graffitiColorAdapter.updateCheckPosition(position)) {
                requireView().findViewById<GraffitiView>(R.id.graffiti_view) .setColor(graffitiColorAdapter.getItem(position))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_graffiti) .layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val animator = requireView().findViewById<RecyclerView>(R.id.recycler_graffiti) .itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.recycler_graffiti) .adapter = graffitiColorAdapter
        // Toggles eraser mode and tints the button to show the state. The seek bar is then moved
        // to the width of the chosen tool: an eraserWidth of 20 gives progress 15, and the label
        // reads 20.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .setOnClickListener {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .isSelected = !requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .isSelected
            requireView().findViewById<GraffitiView>(R.id.graffiti_view) .setEraser(requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .isSelected)
            requireView().findViewById<SeekBar>(R.id.seek_bar_graffiti) .progress = if (requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber).isSelected
            ) {
                requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .setColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorPrimary
                    )
                )
                requireView().findViewById<GraffitiView>(R.id.graffiti_view) .eraserWidth
                    .toInt() - 5
            } else {
                requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_graffiti_rubber) .setColorFilter(
                    Color.parseColor("#CCCCCC")
                )
                requireView().findViewById<GraffitiView>(R.id.graffiti_view) .graffitiWidth
                    .toInt() - 5
            }
        }

        // The label follows every change, including the programmatic one from the rubber toggle,
        // but the width is written only when a drag ends. It goes to the eraser or the brush
        // depending on the current mode.
        requireView().findViewById<SeekBar>(R.id.seek_bar_graffiti).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tv_graffiti_size) .text = "粗细：" + (progress + 5)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (requireView().findViewById<GraffitiView>(R.id.graffiti_view).isEraser) {
                    requireView().findViewById<GraffitiView>(R.id.graffiti_view) .eraserWidth = requireView().findViewById<SeekBar>(R.id.seek_bar_graffiti).progress + 5f
                } else {
                    requireView().findViewById<GraffitiView>(R.id.graffiti_view) .graffitiWidth = requireView().findViewById<SeekBar>(R.id.seek_bar_graffiti).progress + 5f
                }
            }
        })
    }

    /**
     * Builds the 21 graffiti colors: white and black first, then 19 parsed hex colors in the order
     * given.
     */
    private fun getColor(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(Color.WHITE)
        list.add(Color.BLACK)
        val colors = arrayOf(
            "#f44336", "#e91e63", "#9c27b0",
            "#673ab7", "#3f51b5", "#2196f3",
            "#03a9f4", "#00bcd4", "#009688",
            "#4caf50", "#8bc34a", "#cddc39",
            "#ffeb3b", "#ffc107", "#ff9800",
            "#ff5722", "#795548", "#9e9e9e", "#607d8b")

        for (i in 0  until colors.size) {
            list.add(Color.parseColor(colors[i]))
        }
        return list
    }

    /**
     * The sticker view is locked while createBitmap runs and unlocked afterwards. Its bitmap is
     * drawn over the current picture, and the merged result becomes the new picture in both views.
     * Stickers are removed only after the merge, so their text is kept once, in the image.
     */
    private fun sureApplySticker() {
        requireView().findViewById<StickerView>(R.id.sticker_view).isLocked = true
        val bitmap = requireView().findViewById<StickerView>(R.id.sticker_view).createBitmap()
        val bitmap1 = ImageUtils.combineBitmap(requireView().findViewById<MagicImageView>(R.id.magic_image).bitmap, bitmap)
        requireView().findViewById<MagicImageView>(R.id.magic_image).setImageBitmap(bitmap1)
        requireView().findViewById<MagicImageView>(R.id.magic_image) .refreshDisplay()
        requireView().findViewById<CropImageView>(R.id.crop_image) .setImageBitmap(requireView().findViewById<MagicImageView>(R.id.magic_image).bitmap)
        requireView().findViewById<StickerView>(R.id.sticker_view).isLocked = false
        requireView().findViewById<StickerView>(R.id.sticker_view).removeAllStickers()
    }

    /**
     * Background pictures come from ThisUtils.getSticker, and the click handler indexes the same
     * list again to decode the chosen resource. Choosing one first clicks the watermark cancel
     * button and then replaces the picture in both views, which discards earlier merged edits.
     */
    private fun initBackground() {
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_background) .setOnClickListener { slideIn(requireView().findViewById<RelativeLayout>(R.id.rl_background)) }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_background) .setOnClickListener {
            slideOut(requireView().findViewById<RelativeLayout>(R.id.rl_background))
        }
        val adapter = StickerAdapter(ThisUtils.getSticker())
        adapter.setOnItemClickListener { _, _, i ->
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_watermark) .performClick()
            val bitMap: Bitmap = BitmapFactory.decodeResource(
                resources, ThisUtils.getSticker()[i]
            )
            requireView().findViewById<MagicImageView>(R.id.magic_image) .setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
            requireView().findViewById<MagicImageView>(R.id.magic_image) .setImageBitmap(bitMap)
            requireView().findViewById<MagicImageView>(R.id.magic_image) .setZOrderOnTop(false)
            requireView().findViewById<CropImageView>(R.id.crop_image) .setImageBitmap(bitMap)
            requireView().findViewById<MagicImageView>(R.id.magic_image) .refreshDisplay()
            requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .post { updateImgSize(bitMap.width, bitMap.height) }
        }
        // Five columns with 10 dp gaps; the span count passed to GridSpaceItemDecoration matches
        // the GridLayoutManager's.
        requireView().findViewById<RecyclerView>(R.id.recycler_background) .layoutManager = GridLayoutManager(mActivity, 5)
        requireView().findViewById<RecyclerView>(R.id.recycler_background) .addItemDecoration(GridSpaceItemDecoration(5, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 10)))
        requireView().findViewById<RecyclerView>(R.id.recycler_background) .adapter = adapter
    }

    /**
     * Uses the EditText as a live preview: its color and typeface are what the confirm button
     * passes to addTextSticker. Every call replaces the listeners and adapters and starts style at
     * NORMAL.
     */
    fun initTxt() {
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_txt) .setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(
                requireView().findViewById<EditText>(R.id.et_content)
            )
            slideOut(requireView().findViewById<RelativeLayout>(R.id.rl_txt))
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_sure_txt) .setOnClickListener {
            val text: String = requireView().findViewById<EditText>(R.id.et_content) .text.toString()
            // Empty text is rejected, and the field's hint is shown as the error message.
            if (text.isEmpty()) {
                showErrorTip(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), requireView().findViewById<EditText>(R.id.et_content) .hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(
                    requireView().findViewById<EditText>(R.id.et_content)
                )
                slideOut(requireView().findViewById<RelativeLayout>(R.id.rl_txt))
                StickerUtils.addTextSticker(requireView().findViewById<StickerView>(R.id.sticker_view), text, requireView().findViewById<EditText>(R.id.et_content) .currentTextColor, requireView().findViewById<EditText>(R.id.et_content) .typeface)
            }
        }
        // Shared by the style radio group and the font list, so a new font keeps the chosen bold
        // or italic style and a new style is applied to the current font.
        var style = 0
        requireView().findViewById<RadioGroup>(R.id.rg_txt_style) .setOnCheckedChangeListener { _, checkedId ->
            style = when (checkedId) {
                R.id.rb_txt_style2 -> Typeface.BOLD
                R.id.rb_txt_style3 -> Typeface.ITALIC
                R.id.rb_txt_style4 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
            requireView().findViewById<EditText>(R.id.et_content) .typeface = Typeface.create(requireView().findViewById<EditText>(R.id.et_content) .typeface, style)
        }
        // Index 0 stands for the system default face and is never loaded as an asset. The
        // remaining entries are "fonts/<name>" for each file in the assets fonts folder, and the
        // !! throws if that listing comes back null.
        val typefaceList: ArrayList<String?> = ArrayList()
        typefaceList.add("")
        for (fonts in mContext.assets.list("fonts")!!) {
            typefaceList.add("fonts/$fonts")
        }
        val typefaceAdapter = TypefaceAdapter(typefaceList)
        typefaceAdapter.setOnItemClickListener { _, _, i ->
            if (typefaceAdapter.updateCheckPosition(i)) {
                // For example, index 3 with style BOLD loads the fourth list entry from assets and
                // makes it bold. Index 0 sets Typeface.DEFAULT without applying the style.
                requireView().findViewById<EditText>(R.id.et_content) .typeface =
                    if (i == 0) Typeface.DEFAULT else Typeface.create(
                        Typeface.createFromAsset(
                            mContext.assets,
                            typefaceAdapter.getItem(i)
                        ), style
                    )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_txt_typeface) .layoutManager = GridLayoutManager(mContext, 4)
        requireView().findViewById<RecyclerView>(R.id.recycler_txt_typeface) .adapter = typefaceAdapter
        val itemAnimatorTypeFace = requireView().findViewById<RecyclerView>(R.id.recycler_txt_typeface) .itemAnimator
        (itemAnimatorTypeFace as SimpleItemAnimator).supportsChangeAnimations = false

        val txtColorAdapter = TxtColorAdapter()
        txtColorAdapter.setOnItemClickListener { _, _, i ->
            if (txtColorAdapter.updateCheckPosition(i)) {
                requireView().findViewById<EditText>(R.id.et_content) .setTextColor(txtColorAdapter.getItem(i))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_txt_color) .layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_txt_color) .adapter = txtColorAdapter
        val itemAnimator = requireView().findViewById<RecyclerView>(R.id.recycler_txt_color) .itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Does nothing when no sticker exists. Otherwise the dialog either merges the stickers into
     * the picture or drops them all.
     */
    fun applySticker() {
        if (requireView().findViewById<StickerView>(R.id.sticker_view) .isNoneSticker) {
            return
        }
        PicEditorDialog(mContext).setTitle("是否应用文本?") .setOnClickBtnListener( object : PicEditorDialog.OnClickBtnListener {
            override fun onTrueClick(dialog: Dialog) {
                dialog.dismiss()
                sureApplySticker()
            }

            override fun onFalseClick(dialog: Dialog) {
                dialog.dismiss()
                requireView().findViewById<StickerView>(R.id.sticker_view) .removeAllStickers()
            }
        }).show()
    }

    /**
     * Does nothing unless isPaint reports drawing on the surface. Otherwise the dialog merges the
     * drawing or resets it, and in both cases the surface is hidden.
     */
    fun applyGraffiti() {
        if (!requireView().findViewById<GraffitiView>(R.id.graffiti_view) .isPaint) {
            return
        }
        PicEditorDialog(mContext) .setTitle("是否应用涂鸦?") .setOnClickBtnListener( object : PicEditorDialog.OnClickBtnListener {
            override fun onTrueClick(dialog: Dialog) {
                dialog.dismiss()
                sureApplyGraffiti()
            }

            override fun onFalseClick(dialog: Dialog) {
                dialog.dismiss()
                requireView().findViewById<GraffitiView>(R.id.graffiti_view) .reset()
                requireView().findViewById<GraffitiView>(R.id.graffiti_view) .visibility = View.GONE
            }
        }).show()
    }

    /**
     * The drawing's bitmap is drawn over the current picture. The surface is reset and hidden only
     * after the merge, so its strokes survive only in the new picture.
     */
    private fun sureApplyGraffiti() {
        val bitmap = requireView().findViewById<GraffitiView>(R.id.graffiti_view) .paintBit
        val bitmap1 = ImageUtils.combineBitmap(requireView().findViewById<MagicImageView>(R.id.magic_image).bitmap, bitmap)
        requireView().findViewById<MagicImageView>(R.id.magic_image) .setImageBitmap(bitmap1)
        requireView().findViewById<MagicImageView>(R.id.magic_image) .refreshDisplay()
        requireView().findViewById<CropImageView>(R.id.crop_image) .setImageBitmap(requireView().findViewById<MagicImageView>(R.id.magic_image).bitmap)
        requireView().findViewById<GraffitiView>(R.id.graffiti_view) .reset()
        requireView().findViewById<GraffitiView>(R.id.graffiti_view) .visibility = View.GONE
    }

    /**
     * Slides a panel up from the bottom over 200 ms and hides ll_picture_editor when the animation
     * ends, so the panel and that bar are not shown together.
     */
    fun slideIn(view: View?) {
        QMUIViewHelper.slideIn(
            view, 200,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    requireView().findViewById<LinearLayout>(R.id.ll_picture_editor) .visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }, true, QMUIDirection.BOTTOM_TO_TOP
        )
    }

    /**
     * The reverse of slideIn: ll_picture_editor is shown again as soon as the panel starts sliding
     * down.
     */
    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(
            view, 200,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    requireView().findViewById<LinearLayout>(R.id.ll_picture_editor) .visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            }, true, QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * Fits the picture inside fl_picture_editor while keeping its aspect ratio, then gives the
     * sticker and crop views the same size so overlays and crop line up with the image. For a
     * 4000x3000 picture in a 1080x1620 frame, imageRatio is 1.33 and frameRatio is 0.67, so the
     * width is 1080 and the height is 1080 / 1.33 = 810.
     */
    fun updateImgSize(width: Int, height: Int) {
        val p = requireView().findViewById<MagicImageView>(R.id.magic_image) .layoutParams
        val imageRatio = width.toFloat() / height
        val frameRatio = requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .width.toFloat() / requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .height
        // For the other branch, a 1000x2000 picture in a 1080x1620 frame has imageRatio 0.5, below
        // 0.67, so the height is 1620 and the width is 0.5 * 1620 = 810.
        if (imageRatio > frameRatio) { // 按最大宽度
            p.width = requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .width
            p.height = (requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .width / imageRatio).toInt()
        } else { //按最大高度
            p.width = (imageRatio * requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .height).toInt()
            p.height = requireView().findViewById<FrameLayout>(R.id.fl_picture_editor) .height
        }
        requireView().findViewById<MagicImageView>(R.id.magic_image) .layoutParams = p
        // The sticker and crop views copy the picture's computed size rather than measuring
        // themselves.
        val sp = requireView().findViewById<StickerView>(R.id.sticker_view) .layoutParams
        sp.width = p.width
        sp.height = p.height
        requireView().findViewById<StickerView>(R.id.sticker_view) .layoutParams = sp
        val cp = requireView().findViewById<CropImageView>(R.id.crop_image) .layoutParams
        cp.width = p.width
        cp.height = p.height
        requireView().findViewById<CropImageView>(R.id.crop_image) .layoutParams = cp
    }

    /**
     * Layers are merged in a fixed order: the picture, then the stickers, then the graffiti on
     * top. A null result from saveBitmapJPG is reported as a failure.
     */
    fun save() {
        showLoadingC("保存中...")
        // The sticker view stays locked from here until the UI-thread block at the end of the
        // worker unlocks it.
        requireView().findViewById<StickerView>(R.id.sticker_view).isLocked = true
        // Reads the views and writes the file off the UI thread. Only the hideLoading, unlock and
        // toast steps return to the UI thread. The view and activity are taken here, as the page
        // may be left during the wait.
        val root = requireView()
        val activity = requireActivity()
        Thread {
            root.findViewById<MagicImageView>(R.id.magic_image) .commit()
            // A fixed two-second wait separates the commit from reading the picture's bitmap.
            Thread.sleep(2000)
            var bitmap = ImageUtils.combineBitmap(
                root.findViewById<MagicImageView>(R.id.magic_image).bitmap,
                root.findViewById<StickerView>(R.id.sticker_view).createBitmap()
            )
            bitmap = ImageUtils.combineBitmap(
                bitmap, root.findViewById<GraffitiView>(R.id.graffiti_view)
                    .paintBit
            )
            val saved = ImageUtils.saveBitmapJPG(mContext, bitmap)
            // Loading, unlocking and the toast run back on the UI thread through the activity
            // captured before the worker started.
            activity.runOnUiThread {
                hideLoading()
                root.findViewById<StickerView>(R.id.sticker_view).isLocked = false
                Toast.makeText(mContext, if (saved != null) "保存成功~" else "保存失败！", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
}
