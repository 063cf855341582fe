/*
 * Dialog on a transparent style that collects text to draw on a picture, showing it in the
 * caller's chosen color and typeface. Callers chain the setters and then call show(), which
 * reapplies the style every time; the confirm button dismisses the dialog and hands the typed text
 * to the listener.
 */
package com.privivik.one.huahua.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.privivik.one.huahua.R;

/**
 * 图片编辑的画文字自定义提示弹窗
 */
public class PictureEditWrittenDialog extends Dialog {

    public PictureEditWrittenDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * These style values are only stored here; refreshView() copies them onto the EditText, so a
     * setter called while the dialog is open takes effect at the next show().
     */
    private Typeface contentTypeface;    // 文字字体样式
    private EditText contentView;
    private int contentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_edit_written);
        initView();
        refreshView();
    }

    private OnClickBottomListener onClickBottomListener;

    private void initView() {
        contentView = findViewById(R.id.et_picture_edit_written);
        TextView sure = findViewById(R.id.tv_picture_edit_written_sure);
        // Dismisses before notifying; the listener is optional and receives the EditText contents
        // as a plain string, which may be empty.
        sure.setOnClickListener(v -> {
            dismiss();
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick(contentView.getText().toString());
            }
        });
    }

    private void refreshView() {
        contentView.setTextColor(contentColor);
        contentView.setTypeface(contentTypeface);
    }

    /**
     * On the first call super.show() runs onCreate(), so contentView exists before refreshView()
     * applies the latest color and typeface.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public PictureEditWrittenDialog setContentColor(int color) {
        this.contentColor = color;
        return this;
    }

    public PictureEditWrittenDialog setContentTypeface(Typeface contentTypeface) {
        this.contentTypeface = contentTypeface;
        return this;
    }

    public PictureEditWrittenDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String context);
    }
}
