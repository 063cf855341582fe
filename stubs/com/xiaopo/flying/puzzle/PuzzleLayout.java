package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

/**
 * Stand-in for the puzzle library (not served): a collage layout, a list of areas that split
 * the view.
 */
public interface PuzzleLayout {
    int getAreaCount();

    /**
     * The area at index in view pixels, for a view of width x height.
     */
    RectF getArea(int index, float width, float height);
}
