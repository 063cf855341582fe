package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.common.base.MagicBaseView;

/**
 * Stand-in for the magicshow image library (not served): a plain image view in place of the
 * OpenGL one. It keeps the bitmap it was given so the picture can be read back.
 */
public class MagicImageView extends ImageView {

    // Read from worker threads when the picture is saved.
    private volatile Bitmap bitmap;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGLScaleType(MagicBaseView.ScaleType scaleType) {
        setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    /**
     * Does nothing: a plain view draws in the window itself and has no surface to put on top.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * There is no filter engine, so nothing is pending: the kept bitmap already is the result.
     * Safe to call off the UI thread.
     */
    public void commit() {
    }

    public void refreshDisplay() {
        invalidate();
    }
}
