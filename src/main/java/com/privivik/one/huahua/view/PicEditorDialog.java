/*
 * Shows a yes/no prompt with a title set beforehand and passes every button tap, together with the
 * dialog itself, to one listener that decides what happens next, dismissal included.
 */
package com.privivik.one.huahua.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.privivik.one.huahua.R;

/**
 * 图片编辑的是/否提示弹窗
 */
public class PicEditorDialog extends Dialog {

    private String title;
    private OnClickBtnListener onClickBtnListener;

    public PicEditorDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.dialog_pic_editor);
        ((TextView) findViewById(R.id.tv_pic_editor_title)).setText(title);
        // The dialog stays open; each callback decides whether to dismiss it.
        findViewById(R.id.tv_pic_editor_true).setOnClickListener(v -> {
            // With no listener a tap does nothing and the dialog stays open; since the field is
            // read at tap time, a listener set after show() still takes effect.
            if (onClickBtnListener != null) {
                onClickBtnListener.onTrueClick(this);
            }
        });
        findViewById(R.id.tv_pic_editor_false).setOnClickListener(v -> {
            if (onClickBtnListener != null) {
                onClickBtnListener.onFalseClick(this);
            }
        });
    }

    /**
     * Set before show(); the text is put in place when the dialog is created.
     */
    public PicEditorDialog setTitle(String title) {
        // This String overload does not change the window title that Dialog's own
        // setTitle(CharSequence) sets.
        this.title = title;
        return this;
    }

    public PicEditorDialog setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
        return this;
    }

    public interface OnClickBtnListener {
        void onTrueClick(Dialog dialog);

        void onFalseClick(Dialog dialog);
    }
}
