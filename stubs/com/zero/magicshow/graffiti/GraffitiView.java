package com.zero.magicshow.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the magicshow image library (not served): a drawing layer. Finger strokes are
 * drawn into a transparent bitmap the size of the view, or of setGraffitiSize when that was
 * called. The eraser clears the pixels under the finger.
 */
public class GraffitiView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    private int color = Color.WHITE;
    private float graffitiWidth = 10f;
    private float eraserWidth = 30f;
    private boolean eraser;
    private boolean painted;
    // Size given by setGraffitiSize, 0 while the view size is used.
    private int sizeWidth;
    private int sizeHeight;
    private float lastX;
    private float lastY;
    private boolean moved;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    /**
     * True once a pen stroke has been drawn, until reset. Erasing alone paints nothing.
     */
    public boolean isPaint() {
        return painted;
    }

    /**
     * Sets the layer, and the view's layout, to this size.
     */
    public void setGraffitiSize(int width, int height) {
        sizeWidth = width;
        sizeHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        resizeBitmap(width, height);
    }

    /**
     * The transparent bitmap holding the strokes. Before anything is drawn this is a new empty
     * one of the layer size (at least 1x1, as a hidden view has no size).
     */
    public Bitmap getPaintBit() {
        if (bitmap != null) {
            return bitmap;
        }
        int width = sizeWidth > 0 ? sizeWidth : getWidth();
        int height = sizeHeight > 0 ? sizeHeight : getHeight();
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public void reset() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        painted = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeWidth == 0) {
            resizeBitmap(w, h);
        }
    }

    /**
     * Makes the bitmap this size, keeping the strokes already drawn at the top left.
     */
    private void resizeBitmap(int width, int height) {
        if (width <= 0 || height <= 0
                || (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null) {
            canvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move draws the segment from the last point, the round caps join them.
                path.reset();
                path.moveTo(lastX, lastY);
                path.lineTo(x, y);
                canvas.drawPath(path, strokePaint());
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A tap without a move leaves a dot.
                if (!moved) {
                    canvas.drawPoint(x, y, strokePaint());
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        if (!eraser && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            painted = true;
        }
        invalidate();
        return true;
    }

    private Paint strokePaint() {
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
