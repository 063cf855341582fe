/*
 * Tests the doodle screen, opened through GraffitiActivity.Companion.show from a plain host
 * activity. The static helpers are shared with the collage test. waitFor polls while idling the
 * looper, touch and drag synthesise touch events, and near compares colours channel by channel.
 * tipShows searches the dialogs shown so far. savedJpgs lists the .jpg files in the app's picture
 * path, and blockPictureFolder swaps that folder for a plain file so saving fails. The first test
 * draws, erases and saves a solid 400×200 picture, failing once before it succeeds. The second
 * opens a file that does not exist, then saves with no strokes.
 */
package com.privivik.one.huahua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivik.one.huahua.App;
import com.privivik.one.huahua.R;
import com.zero.magicshow.graffiti.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The doodle screen, opened through GraffitiActivity.show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiActivityTest {
    /**
     * Solid colour for the test picture, later sampled in the saved JPEG where no stroke covers
     * it.
     */
    private static final int PICTURE = Color.rgb(0, 128, 255);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Runs before each test so that the storage permission checks in load and save pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 500 × 10 ms = 5 s. The final assertion fails the test if the condition
        // never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0. The view receives the
        // event directly, without going through a window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // Adds a midpoint move so the view sees motion between the ends. For example, a drag from
        // (20, y) to (380, y) moves through (200, y).
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    static boolean near(int expected, int actual) {
        // Each of red, green and blue must be less than 24 apart, and alpha is ignored. This
        // tolerates JPEG loss and antialiased edges.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    /** True while a shown dialog holds a text view with this text. */
    static boolean tipShows(String text) {
        // getShownDialogs also keeps dialogs that were later dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static File[] savedJpgs() {
        return new File(App.getContext().getImgPath()).listFiles((dir, name) -> name.endsWith(".jpg"));
    }

    /** Puts a file where the picture folder belongs, so saving fails; false puts the folder back. */
    public static void blockPictureFolder(boolean block) throws IOException {
        File dir = new File(App.getContext().getImgPath());
        File aside = new File(dir.getParentFile(), "aside");
        if (block) {
            // The folder is renamed aside and an empty file takes its name, so writes into the
            // folder fail. Both steps must succeed, and the && skips creating the file if the
            // rename fails.
            assertTrue(dir.renameTo(aside) && dir.createNewFile());
        } else {
            // The blocking file must be removed before the folder can move back under its name.
            assertTrue(dir.delete() && aside.renameTo(dir));
        }
    }

    /** A screen of the app opens it, so show gets an activity as its context. */
    static Activity host() {
        // A plain Activity is enough as the context that show needs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Bitmap decode(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private GraffitiActivity open(String path) {
        // The intent that show sends is picked up from the application's record of started
        // activities and used to build the screen under test.
        GraffitiActivity.Companion.show(host(), path);
        return Robolectric.buildActivity(GraffitiActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void drawsInColourAndWidthErasesAndSavesPictureWithStrokes() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GraffitiActivity activity = open(file.getAbsolutePath());
        ImageView image = activity.findViewById(R.id.iv_image);
        // The picture loads asynchronously, so this waits until the image view holds a bitmap.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // The 2:1 picture fills the frame's width at half its height.
        View frame = activity.findViewById(R.id.fl_img);
        View area = (View) frame.getParent();
        GraffitiView graffiti = activity.findViewById(R.id.graffiti_view);
        assertEquals(area.getWidth(), frame.getWidth());
        // A 2:1 picture at full width gives half the width as height, within 1 for rounding. For
        // example, a 480-wide area gives a frame 240 high.
        assertEquals(area.getWidth() / 2, frame.getHeight(), 1);
        assertEquals(frame.getWidth(), graffiti.getWidth());
        assertEquals(frame.getHeight(), graffiti.getHeight());

        // Colour 4 of the row (#e91e63), then the bar dragged to about two thirds.
        RecyclerView colours = activity.findViewById(R.id.recycler_graffiti);
        // Adapter position 3 is the fourth swatch in the row.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        SeekBar bar = activity.findViewById(R.id.seek_bar_graffiti);
        // Places the drag's end at 66% of the track, measured between the paddings.
        float barEnd = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.66f;
        drag(bar, bar.getPaddingLeft() + 1, bar.getHeight() / 2f, barEnd, bar.getHeight() / 2f);
        // The label shows the bar's progress plus 5. For example, progress 61 must read "粗细：66".
        int width = bar.getProgress() + 5;
        assertTrue(width > 25);
        assertEquals("粗细：" + width, ((TextView) activity.findViewById(R.id.tv_graffiti_size)).getText().toString());

        int y = frame.getHeight() / 2;
        // A horizontal stroke across the middle row, 20 px in from each edge.
        drag(graffiti, 20, y, frame.getWidth() - 20, y);
        int pink = Color.parseColor("#e91e63");
        int x = frame.getWidth() / 2;
        assertTrue(near(pink, graffiti.getPaintBit().getPixel(x, y)));
        int thick = 0;
        // Counts the pixels in the middle column whose alpha is above 128 on the stroke bitmap.
        // The count must match the chosen width within 2.
        for (int row = 0; row < frame.getHeight(); row++) {
            if (Color.alpha(graffiti.getPaintBit().getPixel(x, row)) > 128) thick++;
        }
        assertEquals(width, thick, 2);

        // The eraser wipes a vertical band through the middle of the stroke.
        activity.findViewById(R.id.ib_graffiti_rubber).performClick();
        // The eraser runs down the whole middle column. It must clear the crossing point but leave
        // the stroke at x = 30 intact.
        drag(graffiti, x, 1, x, frame.getHeight() - 1);
        assertEquals(0, Color.alpha(graffiti.getPaintBit().getPixel(x, y)));
        assertTrue(near(pink, graffiti.getPaintBit().getPixel(30, y)));

        // Saves no file before the first save, so the final count of one proves that only the
        // second save wrote.
        assertEquals(0, savedJpgs().length);
        blockPictureFolder(true);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save must keep the screen open so the user can retry.
        assertTrue(!activity.isFinishing());
        blockPictureFolder(false);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(activity::isFinishing);
        File[] saved = savedJpgs();
        assertEquals(1, saved.length);
        Bitmap jpg = decode(saved[0]);
        // The JPEG keeps the picture's own 400×200 size, not the frame's on-screen size.
        assertEquals(400, jpg.getWidth());
        assertEquals(200, jpg.getHeight());
        // Maps frame coordinates onto the picture. For example, a 480-wide frame gives a scale of
        // about 0.83, so (30, y) becomes (25, 0.83·y).
        float scale = 400f / frame.getWidth();
        assertTrue(near(pink, jpg.getPixel((int) (30 * scale), (int) (y * scale))));
        // The erased centre and a point above the stroke both show the picture's own colour.
        assertTrue(near(PICTURE, jpg.getPixel(200, 100)));
        assertTrue(near(PICTURE, jpg.getPixel(200, 10)));
    }

    @Test
    public void missingPictureFailsAndSaveWithoutStrokesWritesNothing() throws Exception {
        // gone.png is never written, so loading it fails.
        GraffitiActivity activity = open(new File(app.getCacheDir(), "gone.png").getAbsolutePath());
        waitFor(() -> tipShows("图片加载失败！"));
        assertEquals(0, savedJpgs().length);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving with no strokes shows a tip instead of writing a file.
        assertTrue(tipShows("未涂鸦，无需保存"));
        assertEquals(0, savedJpgs().length);
        assertTrue(!activity.isFinishing());
    }
}
