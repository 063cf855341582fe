/*
 * Drives the picture edit history screen end to end under Robolectric with native graphics, so
 * bitmaps hold real pixels. Each test writes a 2400x1600 JPEG, opens the screen on it and waits
 * until the first step is shown. Edits go through edit(), which taps an editor button, builds the
 * started editor from the recorded intent, lets a lambda act on it, confirms, and feeds the
 * editor's result back. Assertions read the shared history ThisUtils.PICTURE_EDIT directly for
 * step count, object identity and pixels. Every built controller is kept in controllers so
 * teardown can destroy it, and the main looper is idled after steps so posted work finishes.
 */
package com.privivik.one.huahua.activity.picture.edit;

import static com.privivik.one.huahua.activity.GraffitiActivityTest.blockPictureFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivik.one.huahua.App;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.util.ImageUtils;
import com.privivik.one.huahua.util.ThisUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The edit history screen and its four editors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditActivityTest {
    /**
     * Filled by build() and by the per-type loop of the splicing test; the save test clears it by
     * hand after destroying its first screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Absolute path of the JPEG written before each test; start() passes it as the "path" extra.
     */
    private String path;

    @Before
    public void writePicture() throws Exception {
        // Wider than the 2048 decode limit, so the history holds it sampled down to 1200x800.
        Bitmap picture = Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888);
        // A single flat colour, so any pixel that differs in a later step comes from an edit, not
        // from the source.
        picture.eraseColor(Color.rgb(40, 90, 160));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = file.getAbsolutePath();
    }

    /** Screens left alive would still take the ad-close events of later tests. */
    @After
    public void destroyScreens() {
        // Steps each screen down from its resumed state to destroyed.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    /**
     * Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
     * so results posted from worker threads get delivered.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the first sleep, so an already true one returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this assert fails the test instead of letting it run on against an unready
        // screen.
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        // Runs work the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private PictureEditActivity start(Intent extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditActivity.class)
                .putExtra("path", path).putExtras(extras);
        PictureEditActivity activity = build(PictureEditActivity.class, intent);
        // The picture is decoded asynchronously, so the screen counts as ready only once its image
        // view holds a bitmap.
        waitFor(() -> shown(activity) != null);
        return activity;
    }

    private static Bitmap shown(Activity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_picture_edit)).getDrawable();
        // Null before any drawable is set, which is what start() waits on; a drawable that is not
        // a BitmapDrawable would throw on the cast.
        return drawable == null ? null : drawable.getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void clickItem(Activity editor, int position) {
        RecyclerView recycler = editor.findViewById(R.id.recycler_picture_edit_item);
        // The item must already be laid out; otherwise the holder lookup gives null and this line
        // throws.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Taps the editor's button, runs the editor it starts, confirms there, and hands the editor's
     * result back to the history screen as the system would.
     */
    @SuppressWarnings("unchecked")
    private void edit(PictureEditActivity activity, int button, Consumer<Activity> act) throws Exception {
        activity.findViewById(button).performClick();
        // Takes the recorded intent off the shadow's queue, so the next call sees the following
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The editor is built from the same intent by class name, so it receives whatever extras
        // the history screen sent, such as currentStep.
        Activity editor = build((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        act.accept(editor);
        // The confirm button has the same id in all four editors.
        editor.findViewById(R.id.ib_picture_edit_item_sure).performClick();
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and intent to the history screen as onActivityResult,
        // matched through the original intent.
        shadowOf(activity).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Lets the history screen append and show the new step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachEditorAppendsAStepThatIsShown() throws Exception {
        PictureEditActivity activity = start(new Intent());
        // Step 0 is the original as decoded: 2400 wide halved once to 1200.
        Bitmap original = ThisUtils.PICTURE_EDIT.getFirst();
        assertEquals(1200, original.getWidth());

        // 涂鸦: a white stroke across the middle of the picture.
        edit(activity, R.id.ib_picture_edit1, editor -> {
            View graffiti = editor.findViewById(R.id.graffiti_view);
            // Half the view's laid-out height; the stroke runs from x 10 to 10 short of the right
            // edge.
            float y = graffiti.getLayoutParams().height / 2f;
            touch(graffiti, MotionEvent.ACTION_DOWN, 10, y);
            touch(graffiti, MotionEvent.ACTION_MOVE, graffiti.getLayoutParams().width - 10, y);
            touch(graffiti, MotionEvent.ACTION_UP, graffiti.getLayoutParams().width - 10, y);
        });
        Bitmap doodled = ThisUtils.PICTURE_EDIT.getLast();
        // Original plus one edit gives two steps.
        assertEquals(2, ThisUtils.PICTURE_EDIT.size());
        assertSame(doodled, shown(activity));
        // The centre of the 1200x800 step, (600, 400), lies on the stroke; (600, 100) lies well
        // above it and keeps the original colour.
        assertEquals(Color.WHITE, doodled.getPixel(600, 400));
        assertEquals(original.getPixel(600, 100), doodled.getPixel(600, 100));

        // 文字: words typed into the dialog are drawn on the step.
        edit(activity, R.id.ib_picture_edit2, editor -> {
            // Tapping the picture opens the text input dialog.
            editor.findViewById(R.id.iv_picture_edit).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_picture_edit_written)).setText("Hello");
            dialog.findViewById(R.id.tv_picture_edit_written_sure).performClick();
        });
        Bitmap written = ThisUtils.PICTURE_EDIT.getLast();
        assertSame(written, shown(activity));
        // Writing keeps the step's size.
        assertEquals(1200, written.getWidth());
        assertFalse(written.sameAs(doodled));

        // 背景: the second background becomes the picture.
        edit(activity, R.id.ib_picture_edit3, editor -> clickItem(editor, 1));
        // The background step must equal the second entry of ThisUtils.getSticker() decoded from
        // resources, pixel for pixel.
        Bitmap background = BitmapFactory.decodeResource(activity.getResources(), ThisUtils.getSticker().get(1));
        assertTrue(ThisUtils.PICTURE_EDIT.getLast().sameAs(background));

        // 贴纸: a sticker over the background, at the background's size.
        edit(activity, R.id.ib_picture_edit4, e -> clickItem(e, 0));
        Bitmap stickered = ThisUtils.PICTURE_EDIT.getLast();
        // Original plus four edits gives five steps.
        assertEquals(5, ThisUtils.PICTURE_EDIT.size());
        assertSame(stickered, shown(activity));
        // The sticker is drawn onto a copy at the background's size.
        assertEquals(background.getWidth(), stickered.getWidth());
        assertFalse(stickered.sameAs(background));
    }

    @Test
    public void undoRedoStopAtTheEndsHoldShowsOriginalAndEditAfterUndoDropsLaterSteps() throws Exception {
        PictureEditActivity activity = start(new Intent());
        // Two sticker edits give steps 0, 1 and 2.
        edit(activity, R.id.ib_picture_edit4, e -> clickItem(e, 0));
        edit(activity, R.id.ib_picture_edit4, e -> clickItem(e, 0));
        // A copy, because the later edit replaces entries of the shared history.
        List<Bitmap> steps = new ArrayList<>(ThisUtils.PICTURE_EDIT);
        // Three undos from step 2: two reach step 0 and the third leaves it there.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.ib_picture_edit_back).performClick();
        assertSame(steps.get(0), shown(activity));
        // Three redos: two reach step 2 and the third leaves it there.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.ib_picture_edit_reback).performClick();
        assertSame(steps.get(2), shown(activity));

        // Holding compare hides the edited view, leaving the original under it.
        View compare = activity.findViewById(R.id.ib_picture_edit_contrast);
        // Only a down event, so the hold is still in progress for the next checks.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_picture_edit).getVisibility());
        // The view under the edited one holds step 0.
        ImageView under = activity.findViewById(R.id.iv_picture_edit1);
        assertSame(steps.get(0), ((BitmapDrawable) under.getDrawable()).getBitmap());
        // Releasing brings the edited view back.
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_picture_edit).getVisibility());

        // An edit made at step 1 replaces step 2.
        activity.findViewById(R.id.ib_picture_edit_back).performClick();
        // After one undo the screen sits at step 1; a new edit drops step 2 and appends a fresh
        // one.
        edit(activity, R.id.ib_picture_edit4, e -> clickItem(e, 0));
        assertEquals(3, ThisUtils.PICTURE_EDIT.size());
        // Step 1 is kept as the same object, not rebuilt.
        assertSame(steps.get(1), ThisUtils.PICTURE_EDIT.get(1));
        assertNotSame(steps.get(2), ThisUtils.PICTURE_EDIT.get(2));
        assertSame(ThisUtils.PICTURE_EDIT.get(2), shown(activity));
    }

    @Test
    public void saveToastsAtStepZeroAndOtherwiseWritesTheStepAtTheFilesSize() throws Exception {
        PictureEditActivity activity = start(new Intent());
        // At step 0 there is nothing to save.
        activity.findViewById(R.id.ib_picture_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有做任何改变，无需保存！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The first screen is destroyed here and the list cleared so teardown does not destroy it
        // a second time.
        destroyScreens();
        controllers.clear();

        PictureEditActivity edited = start(new Intent());
        edit(edited, R.id.ib_picture_edit4, e -> clickItem(e, 0));
        // The app's picture folder; its file count before saving lets the test find the single new
        // file.
        File dir = new File(App.getContext().getImgPath());
        int before = dir.list().length;
        // With the folder blocked the save must fail and the screen must stay open.
        blockPictureFolder(true);
        edited.findViewById(R.id.ib_picture_edit_save).performClick();
        waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edited.isFinishing());
        blockPictureFolder(false);
        // The same screen saves again once the folder is unblocked.
        edited.findViewById(R.id.ib_picture_edit_save).performClick();
        waitFor(edited::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        // Exactly one file added, even after the failed attempt.
        assertEquals(before + 1, saved.length);
        File newest = saved[0];
        // The new file is taken to be the one whose name sorts last.
        for (File file : saved) if (file.getName().compareTo(newest.getName()) > 0) newest = file;
        // The saved picture has the source file's 2400x1600, not the 1200x800 of the step in the
        // history.
        assertArrayEquals(new int[]{2400, 1600}, ImageUtils.getImageSize(newest.getPath()));
    }

    @Test
    public void splicingReturnsThePathTypeOpensItsEditorAndEditorWithoutStepCloses() throws Exception {
        PictureEditActivity activity = start(new Intent().putExtra("isSplicing", true));
        // In splicing mode the confirm button returns a file path instead of saving into the
        // picture folder.
        activity.findViewById(R.id.tv_picture_edit_sure).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = shadowOf(activity).getResultIntent().getStringExtra("path");
        // The returned file also has the source's full size.
        assertArrayEquals(new int[]{2400, 1600}, ImageUtils.getImageSize(saved));

        // Indexed by type minus one: type 1 opens graffiti, 2 text, 3 background, 4 stickers.
        Class<?>[] editors = {GraffitiActivity.class, WrittenActivity.class, BackgroundActivity.class, StickersActivity.class};
        for (int type = 1; type <= 4; type++) {
            // Only created, so the check below runs before the screen has started or resumed.
            ActivityController<PictureEditActivity> controller = Robolectric.buildActivity(PictureEditActivity.class,
                    new Intent(activity, PictureEditActivity.class).putExtra("path", path).putExtra("type", type)).create();
            controllers.add(controller);
            // No editor opens before the history holds the original that it starts from.
            assertTrue(shadowOf(controller.get()).peekNextStartedActivityForResult() == null || !ThisUtils.PICTURE_EDIT.isEmpty());
            PictureEditActivity typed = controller.start().resume().visible().get();
            // The editor is opened once the picture has loaded, so the test waits for it.
            waitFor(() -> shadowOf(typed).peekNextStartedActivityForResult() != null);
            Intent started = shadowOf(typed).getNextStartedActivityForResult().intent;
            assertEquals(editors[type - 1].getName(), started.getComponent().getClassName());
            // Every typed editor starts from step 0, the original.
            assertEquals(0, started.getIntExtra("currentStep", -1));
            // Built with an empty intent, so it gets no step to edit and finishes on its own.
            Activity editor = build(editors[type - 1].asSubclass(Activity.class), new Intent());
            assertTrue(editor.isFinishing());
        }
    }
}
