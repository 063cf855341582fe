package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the magicshow image library (not served): a layer of text stickers. A new sticker
 * sits in the middle; while unlocked a finger drags the sticker it touches.
 */
public class StickerView extends View {

    private final List<TextSticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean locked;
    private TextSticker dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        dragged = null;
        invalidate();
    }

    /**
     * The stickers drawn on a transparent bitmap of the view's size.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Its own paint, as this may run off the UI thread while onDraw uses the view's one.
        drawStickers(new Canvas(bitmap), new Paint(paint));
        return bitmap;
    }

    void addTextSticker(String text, int color, Typeface typeface) {
        stickers.add(new TextSticker(text, color, typeface));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas, paint);
    }

    private void drawStickers(Canvas canvas, Paint paint) {
        for (TextSticker sticker : stickers) {
            sticker.setUp(paint);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The baseline that puts the text's middle on the sticker's centre.
            float baseline = sticker.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(sticker.text, sticker.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = stickerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += (x - lastX) / getWidth();
                    dragged.y += (y - lastY) / getHeight();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // Touches outside every sticker go on to the views below.
        return dragged != null;
    }

    /**
     * The top sticker whose text box holds the point, or null.
     */
    private TextSticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            TextSticker sticker = stickers.get(i);
            sticker.setUp(paint);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float halfWidth = paint.measureText(sticker.text) / 2;
            float halfHeight = (metrics.descent - metrics.ascent) / 2;
            RectF box = new RectF(sticker.centerX() - halfWidth, sticker.centerY() - halfHeight,
                    sticker.centerX() + halfWidth, sticker.centerY() + halfHeight);
            if (box.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * One text sticker. Its centre is kept as a fraction of the view, so it stays in place when
     * the view is resized.
     */
    private class TextSticker {
        final String text;
        final int color;
        final Typeface typeface;
        float x = 0.5f;
        float y = 0.5f;

        TextSticker(String text, int color, Typeface typeface) {
            this.text = text;
            this.color = color;
            this.typeface = typeface;
        }

        void setUp(Paint paint) {
            paint.setColor(color);
            paint.setTypeface(typeface);
        }

        float centerX() {
            return x * getWidth();
        }

        float centerY() {
            return y * getHeight();
        }
    }
}
