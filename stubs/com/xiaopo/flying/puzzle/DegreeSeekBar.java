package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the puzzle library (not served): a ruler of whole values from the lowest to the
 * highest of its range, left to right. Touching or dragging along it picks the value under the
 * finger and reports it while it changes.
 */
public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int currentDegrees;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    /**
     * The current value is moved into the new range if it lies outside.
     */
    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        setCurrentDegrees(currentDegrees);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollingListener != null) scrollingListener.onScrollStart();
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                break;
        }
        return true;
    }

    private void moveTo(float x) {
        int degrees = Math.round(minDegrees + fraction(x) * (maxDegrees - minDegrees));
        if (degrees != currentDegrees) {
            setCurrentDegrees(degrees);
            if (scrollingListener != null) scrollingListener.onScroll(currentDegrees);
        }
    }

    // Where x lies between the ruler's ends, 0 to 1.
    private float fraction(float x) {
        float length = getWidth() - getPaddingLeft() - getPaddingRight();
        if (length <= 0) return 0;
        return Math.max(0, Math.min(1, (x - getPaddingLeft()) / length));
    }

    // The x of a value on the ruler.
    private float position(int degrees) {
        float length = getWidth() - getPaddingLeft() - getPaddingRight();
        int range = maxDegrees - minDegrees;
        return getPaddingLeft() + (range == 0 ? 0 : length * (degrees - minDegrees) / range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float base = getHeight() * 0.7f;
        // A tick for each value, longer every fifth.
        paint.setStrokeWidth(density);
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float tick = (d % 5 == 0 ? 8 : 4) * density;
            canvas.drawLine(position(d), base - tick, position(d), base, paint);
        }
        float x = position(currentDegrees);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(x, base - 14 * density, x, base + 4 * density, paint);
        canvas.drawText(String.valueOf(currentDegrees), x, base - 18 * density, paint);
    }
}
