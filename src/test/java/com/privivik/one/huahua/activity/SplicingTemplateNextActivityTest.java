/*
 * Tests the collage screen, opened through SplicingTemplateNextActivity.show with arguments 1, 4
 * and 2 from a plain host activity. Test pictures are 100×100 squares with two coloured halves.
 * render draws the puzzle view, and cell samples four points inside a cell of its 2×2 grid.
 * lineWidth counts black pixels across the divider in the lower row. The main test checks that two
 * pictures fill four cells in turn, and that rotation does nothing before a selection. It then
 * flips and turns one tapped piece, toggles and widens the borders, and saves a JPEG the size of
 * the view. The other tests cover a save into a blocked folder and a single picture.
 */
package com.privivik.one.huahua.activity;

import static com.privivik.one.huahua.activity.GraffitiActivityTest.blockPictureFolder;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.decode;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.host;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.near;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.savedJpgs;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.touch;
import static com.privivik.one.huahua.activity.GraffitiActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.privivik.one.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The collage screen, opened through SplicingTemplateNextActivity.show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplicingTemplateNextActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the test before render, cell or lineWidth are called, since all three read its size.
     */
    private View view;

    /** A square picture, left half one colour, right half another. */
    private String picture(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The whole bitmap takes the right colour, then the clip limits the second fill to the
        // left 50 columns.
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 50, 100);
        canvas.drawColor(left);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private SplicingTemplateNextActivity open(String... paths) {
        SplicingTemplateNextActivity.show(host(), new ArrayList<>(Arrays.asList(paths)), 1, 4, 2);
        return Robolectric.buildActivity(SplicingTemplateNextActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private Bitmap render() {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Colours at the left, right, top and bottom quarter points of grid cell (col, row). */
    private int[] cell(Bitmap shot, int col, int row) {
        // Splits the view into a 2×2 grid. For example, a 600×600 view gives cell (1, 0) samples
        // at (400, 150), (500, 150), (450, 100) and (450, 200), in the order left, right, top,
        // bottom.
        int w = view.getWidth() / 2;
        int h = view.getHeight() / 2;
        int x = col * w;
        int y = row * h;
        return new int[]{shot.getPixel(x + w / 3, y + h / 2), shot.getPixel(x + w * 2 / 3, y + h / 2),
                shot.getPixel(x + w / 2, y + h / 3), shot.getPixel(x + w / 2, y + h * 2 / 3)};
    }

    /** Black pixels across the middle line of the lower row. */
    private int lineWidth() {
        Bitmap shot = render();
        int count = 0;
        // Scans 51 columns centred on the vertical divider at three quarters of the height, so the
        // count is at most 51.
        for (int x = view.getWidth() / 2 - 25; x <= view.getWidth() / 2 + 25; x++) {
            if (near(Color.BLACK, shot.getPixel(x, view.getHeight() * 3 / 4))) count++;
        }
        return count;
    }

    @Test
    public void twoPicturesRepeatTurnFlipBorderAndSave() throws Exception {
        // A device with shared storage, and all-files access granted in its settings.
        ShadowEnvironment.addExternalDir("storage");
        // The all-files access mode is granted to this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SplicingTemplateNextActivity activity = open(picture("a.png", Color.RED, Color.GREEN),
                picture("b.png", Color.BLUE, Color.YELLOW));
        view = activity.findViewById(R.id.puzzle_view);
        // The bottom-right cell stops being white once the pictures are drawn.
        waitFor(() -> !near(Color.WHITE, cell(render(), 1, 1)[0]));

        // Four areas from two pictures: the pictures repeat in turn.
        Bitmap shot = render();
        int[] first = cell(shot, 0, 0);
        // Each column repeats one picture down both rows, and the two columns differ.
        assertTrue(Arrays.equals(first, cell(shot, 0, 1)));
        assertTrue(Arrays.equals(cell(shot, 1, 0), cell(shot, 1, 1)));
        assertNotEquals(first[0], cell(shot, 1, 0)[0]);
        // Either picture may land in the top-left cell, so both colour pairs are accepted.
        assertTrue(near(Color.RED, first[0]) && near(Color.GREEN, first[1])
                || near(Color.BLUE, first[0]) && near(Color.YELLOW, first[1]));

        // Nothing is selected yet, so rotating changes nothing.
        activity.findViewById(R.id.btn_rotate).performClick();
        assertTrue(Arrays.equals(first, cell(render(), 0, 0)));

        // A tap selects the top left piece; the buttons then act on it alone.
        int cx = view.getWidth() / 4;
        int cy = view.getHeight() / 4;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        touch(view, MotionEvent.ACTION_UP, cx, cy);
        activity.findViewById(R.id.btn_flip_horizontal).performClick();
        int[] flipped = cell(render(), 0, 0);
        // A horizontal flip swaps the piece's left and right samples.
        assertEquals(first[1], flipped[0]);
        assertEquals(first[0], flipped[1]);
        activity.findViewById(R.id.btn_rotate).performClick();
        int[] turned = cell(render(), 0, 0);
        // After the turn, the colour that was on the left is on top and the one on the right is at
        // the bottom, a clockwise quarter turn.
        assertEquals(first[1], turned[2]);
        assertEquals(first[0], turned[3]);
        activity.findViewById(R.id.btn_flip_vertical).performClick();
        shot = render();
        // The vertical flip undoes the turn's top and bottom order, while the untouched
        // bottom-left cell still matches the original.
        assertEquals(first[0], cell(shot, 0, 0)[2]);
        assertEquals(first[1], cell(shot, 0, 0)[3]);
        assertTrue(Arrays.equals(first, cell(shot, 0, 1)));

        // Borders start off; the toggle shows the bar and lines 4 wide, then as wide as the bar says.
        View bar = activity.findViewById(R.id.degree_seek_bar);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(0, lineWidth());
        activity.findViewById(R.id.btn_border).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(4, lineWidth(), 1);
        float length = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The thumb is pressed at mid-track and dragged to 16/30 of the track's length. The
        // divider must then be 16 px wide, within 1.
        float x = bar.getPaddingLeft() + length * 16 / 30;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + length / 2, 10);
        touch(bar, MotionEvent.ACTION_MOVE, x, 10);
        touch(bar, MotionEvent.ACTION_UP, x, 10);
        assertEquals(16, lineWidth(), 1);

        assertEquals(0, savedJpgs().length);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(activity::isFinishing);
        File[] saved = savedJpgs();
        assertEquals(1, saved.length);
        Bitmap jpg = decode(saved[0]);
        // The saved JPEG has exactly the puzzle view's size.
        assertEquals(view.getWidth(), jpg.getWidth());
        assertEquals(view.getHeight(), jpg.getHeight());
        int[] right = cell(shot, 1, 0);
        // Compares the top-right cell of the last render with the JPEG, using near to allow for
        // JPEG loss.
        assertTrue(near(right[0], cell(jpg, 1, 0)[0]) && near(right[1], cell(jpg, 1, 0)[1]));
    }

    @Test
    public void aFailedSaveHidesTheLoadingAndSaysSo() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The folder is blocked before the screen opens, so the first save fails.
        blockPictureFolder(true);
        SplicingTemplateNextActivity activity = open(picture("a.png", Color.RED, Color.GREEN),
                picture("b.png", Color.BLUE, Color.YELLOW));
        activity.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed even though the save failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onePictureClosesTheScreen() throws Exception {
        // A single picture is not enough for this screen, so it finishes during setup.
        assertTrue(open(picture("a.png", Color.RED, Color.GREEN)).isFinishing());
    }
}
