package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.Arrays;

/**
 * Stand-in for the puzzle library (not served): picks a layout for a number of pictures. Only
 * straight layouts exist here, so every type gives one; themeId picks the arrangement.
 */
public class PuzzleUtils {

    /**
     * themeId 0: pieceSize rows one above the other; 1: pieceSize columns side by side; any
     * other: a grid of ceil(sqrt(pieceSize)) columns, the last row holding what is left, e.g. 5
     * pieces give rows of 3 and 2.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        int[] rowCells;
        if (themeId == 0) {
            rowCells = new int[pieceSize];
            Arrays.fill(rowCells, 1);
        } else if (themeId == 1) {
            rowCells = new int[]{pieceSize};
        } else {
            int columns = (int) Math.ceil(Math.sqrt(pieceSize));
            int rows = columns == 0 ? 0 : (pieceSize + columns - 1) / columns;
            rowCells = new int[rows];
            for (int r = 0; r < rows; r++) {
                rowCells[r] = Math.min(columns, pieceSize - r * columns);
            }
        }
        return new StraightPuzzleLayout(rowCells);
    }
}
