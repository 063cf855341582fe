package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the puzzle library (not served): a layout cut by straight lines into rows of
 * cells. Each row is a fraction of the height and split evenly across the width.
 */
public class StraightPuzzleLayout implements PuzzleLayout {
    // Areas as fractions of the view, left to right, then top to bottom.
    private final List<RectF> areas = new ArrayList<>();

    /**
     * rowCells[i] cells in row i, rows of equal height.
     */
    public StraightPuzzleLayout(int... rowCells) {
        for (int r = 0; r < rowCells.length; r++) {
            for (int c = 0; c < rowCells[r]; c++) {
                areas.add(new RectF((float) c / rowCells[r], (float) r / rowCells.length,
                        (float) (c + 1) / rowCells[r], (float) (r + 1) / rowCells.length));
            }
        }
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public RectF getArea(int index, float width, float height) {
        RectF area = areas.get(index);
        return new RectF(area.left * width, area.top * height, area.right * width, area.bottom * height);
    }
}
