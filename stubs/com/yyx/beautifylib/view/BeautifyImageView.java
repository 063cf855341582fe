package com.yyx.beautifylib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the beautifylib library (not served): shows a picture fitted to the view with
 * stickers drawn over it, each a quarter of the picture's shorter side, the first centred and the
 * next ones cascaded down and right. getCurrentBitmap gives picture plus stickers at the
 * picture's size.
 */
public class BeautifyImageView extends View {
    private Bitmap image;
    private final List<Bitmap> stickers = new ArrayList<>();

    public BeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        stickers.clear();
        invalidate();
    }

    public void addSticker(int drawableId) {
        stickers.add(BitmapFactory.decodeResource(getResources(), drawableId));
        invalidate();
    }

    public Bitmap getCurrentBitmap() {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawLayers(new Canvas(result), image.getWidth(), image.getHeight());
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        int w = (int) (image.getWidth() * scale);
        int h = (int) (image.getHeight() * scale);
        canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        drawLayers(canvas, w, h);
    }

    private void drawLayers(Canvas canvas, int w, int h) {
        canvas.drawBitmap(image, null, new Rect(0, 0, w, h), null);
        int side = Math.min(w, h) / 4;
        for (int i = 0; i < stickers.size(); i++) {
            Bitmap sticker = stickers.get(i);
            int max = Math.max(sticker.getWidth(), sticker.getHeight());
            int sw = side * sticker.getWidth() / max;
            int sh = side * sticker.getHeight() / max;
            int offset = (i % 4) * side / 3;
            int left = (w - sw) / 2 + offset;
            int top = (h - sh) / 2 + offset;
            canvas.drawBitmap(sticker, null, new Rect(left, top, left + sw, top + sh), null);
        }
    }
}
