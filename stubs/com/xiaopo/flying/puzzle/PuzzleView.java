package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the puzzle library (not served): shows one picture per area of a PuzzleLayout,
 * centre-cropped into the area less the piece padding. A tap selects the piece under it;
 * rotate and the flips act on the selected piece only. Changes show at once, without animation.
 */
public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(Bitmap piece, int position);
    }

    private static class Piece {
        final Bitmap bitmap;
        // Rotations and flips in the order applied, around the picture's centre.
        final Matrix turn = new Matrix();

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private final List<Piece> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint();
    private PuzzleLayout puzzleLayout;
    private boolean touchEnable;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.BLACK;
    private int handleBarColor = Color.BLACK;
    private int animateDuration;
    private float piecePadding;
    private int selected = -1;
    private int downArea = -1;
    private OnPieceSelectedListener onPieceSelectedListener;

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Pieces already added stay, in order, in the new layout's areas.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        selected = -1;
        invalidate();
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    /**
     * The lines between areas.
     */
    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public boolean isNeedDrawOuterLine() {
        return needDrawOuterLine;
    }

    /**
     * The lines along the view's edges.
     */
    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public int getSelectedLineColor() {
        return selectedLineColor;
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public int getHandleBarColor() {
        return handleBarColor;
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
        invalidate();
    }

    /**
     * Kept for the library's piece animations; this stand-in applies every change at once.
     */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /**
     * Space left free inside each area, on every side.
     */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    /**
     * Fills the next free area; once every area is filled further pieces are dropped.
     */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        pieces.add(new Piece(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /**
     * Turns the selected piece clockwise by degrees.
     */
    public void rotate(float degrees) {
        if (selected >= 0) {
            pieces.get(selected).turn.postRotate(degrees);
            invalidate();
        }
    }

    /**
     * Mirrors the selected piece left to right, as it shows now.
     */
    public void flipHorizontally() {
        if (selected >= 0) {
            pieces.get(selected).turn.postScale(-1, 1);
            invalidate();
        }
    }

    public void flipVertically() {
        if (selected >= 0) {
            pieces.get(selected).turn.postScale(1, -1);
            invalidate();
        }
    }

    /**
     * Drops the selection, so no selection frame or handle bars are drawn.
     */
    public void clearHandling() {
        selected = -1;
        downArea = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downArea = findPiece(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A tap selects the piece it started and ended on; a tap off every piece clears
                // the selection.
                int area = findPiece(event.getX(), event.getY());
                selected = area == downArea ? area : -1;
                downArea = -1;
                if (selected >= 0 && onPieceSelectedListener != null) {
                    onPieceSelectedListener.onPieceSelected(pieces.get(selected).bitmap, selected);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                downArea = -1;
                break;
        }
        return true;
    }

    private int findPiece(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieceRect(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private RectF pieceRect(int index) {
        RectF rect = puzzleLayout.getArea(index, getWidth(), getHeight());
        rect.inset(piecePadding, piecePadding);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < pieces.size(); i++) {
            drawPiece(canvas, pieces.get(i), pieceRect(i));
        }
        if (needDrawLine || needDrawOuterLine) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineSize);
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                drawAreaLines(canvas, puzzleLayout.getArea(i, getWidth(), getHeight()));
            }
        }
        if (selected >= 0) {
            RectF rect = pieceRect(selected);
            linePaint.setColor(selectedLineColor);
            linePaint.setStrokeWidth(lineSize);
            canvas.drawRect(rect, linePaint);
            // A short thick bar at the middle of each side.
            float bar = Math.min(rect.width(), rect.height()) / 4;
            linePaint.setColor(handleBarColor);
            linePaint.setStrokeWidth(lineSize * 2);
            canvas.drawLine(rect.centerX() - bar / 2, rect.top, rect.centerX() + bar / 2, rect.top, linePaint);
            canvas.drawLine(rect.centerX() - bar / 2, rect.bottom, rect.centerX() + bar / 2, rect.bottom, linePaint);
            canvas.drawLine(rect.left, rect.centerY() - bar / 2, rect.left, rect.centerY() + bar / 2, linePaint);
            canvas.drawLine(rect.right, rect.centerY() - bar / 2, rect.right, rect.centerY() + bar / 2, linePaint);
        }
    }

    /**
     * Scales the turned picture to just cover rect, centred, and clips it to rect.
     */
    private void drawPiece(Canvas canvas, Piece piece, RectF rect) {
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setTranslate(-piece.bitmap.getWidth() / 2f, -piece.bitmap.getHeight() / 2f);
        matrix.postConcat(piece.turn);
        RectF bounds = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
        matrix.mapRect(bounds);
        float scale = Math.max(rect.width() / bounds.width(), rect.height() / bounds.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.centerX(), rect.centerY());
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawBitmap(piece.bitmap, matrix, bitmapPaint);
        canvas.restore();
    }

    /**
     * Each side of the area is an inner line, or an outer line when it lies on the view's edge.
     */
    private void drawAreaLines(Canvas canvas, RectF area) {
        float w = getWidth();
        float h = getHeight();
        drawSide(canvas, area.left, area.top, area.left, area.bottom, area.left <= 0);
        drawSide(canvas, area.right, area.top, area.right, area.bottom, area.right >= w);
        drawSide(canvas, area.left, area.top, area.right, area.top, area.top <= 0);
        drawSide(canvas, area.left, area.bottom, area.right, area.bottom, area.bottom >= h);
    }

    private void drawSide(Canvas canvas, float x1, float y1, float x2, float y2, boolean outer) {
        if (outer ? needDrawOuterLine : needDrawLine) {
            canvas.drawLine(x1, y1, x2, y2, linePaint);
        }
    }
}
