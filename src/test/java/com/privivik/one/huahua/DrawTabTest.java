/*
 * Drives the drawing tab, the media picker and the picture editor through Robolectric with native
 * graphics, so shown and saved bitmaps carry real pixels. Before each test the default EventBus is
 * dropped, storage permissions are granted and three PNGs are put into the MediaStore, with files
 * written at the paths it reports. The helpers advance the main looper, tap list rows and buttons,
 * draw horizontal strokes, answer the yes/no prompt and run the picker for a pending request,
 * handing its result back to the host by hand. The tests then compare pixels of the shown and
 * saved pictures against the colours drawn.
 */
package com.privivik.one.huahua;

import static com.privivik.one.huahua.activity.GraffitiActivityTest.blockPictureFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privivik.one.huahua.activity.PickerMediaActivity;
import com.privivik.one.huahua.activity.PictureEditorActivity;
import com.privivik.one.huahua.adapter.PickerMediaAdapter;
import com.privivik.one.huahua.entity.PickerMediaParameter;
import com.privivik.one.huahua.entity.PickerMediaResutl;
import com.privivik.one.huahua.fragment.Tab3Frament;
import com.privivik.one.huahua.util.ImageUtils;
import com.privivik.one.huahua.util.ThisUtils;
import com.privivik.one.huahua.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.graffiti.GraffitiView;
import com.zero.magicshow.stickers.StickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The drawing tab, the media picker and Tab3Frament's editor. The device holds
 * three blue pictures (200, 210 and 220 wide, 150 high) in its MediaStore and has granted storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTabTest {
    /**
     * Runs before every test, so each one starts with the same three pictures and granted
     * permissions.
     */
    @Before
    public void device() throws Exception {
        // Pages of earlier tests stay registered on the default EventBus and would take the ad-close event.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static instance makes the next EventBus.getDefault() build a new, empty
        // bus.
        bus.set(null, null);
        // Gives the shadow environment an external storage directory.
        ShadowEnvironment.addExternalDir("sdcard");
        // MANAGE_EXTERNAL_STORAGE is granted here too; the toast test withdraws all-files access
        // through AppOps instead, leaving these grants in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 3; i++) {
            // Widths 200, 210 and 220 at one height of 150 let a test tell which picture was
            // loaded by width alone.
            Bitmap picture = Bitmap.createBitmap(200 + 10 * i, 150, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "p" + i + ".png");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // The inserted row's DATA column gives a file path, and the PNG is written there so
            // decoding that path yields a blue picture of the row's size.
            try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                row.moveToFirst();
                File file = new File(row.getString(0));
                // The DCIM folder may not exist yet.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }

    private static void idle() {
        // Advances the main looper's clock by 300 ms and runs whatever falls due, enough for
        // posted work and short delays after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times: each round sleeps 50 ms of real time so background threads can
        // finish, then runs 300 ms of looper time, about 10 s and 60 s in total before the final
        // assertion fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tapItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the tap throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Runs the picker for the host's pending request: taps the given items, confirms and hands the
     * answer back to the host.
     */
    private static Activity pick(Activity host, int... items) {
        // Takes the host's pending request off its queue, so a second pick needs a new request.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PickerMediaActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built with the request's own intent, the picker reads the same parameter the host sent.
        Activity picker = Robolectric.buildActivity(PickerMediaActivity.class, request.intent).setup().get();
        idle();
        // Taps follow the given order, which is the order the picks come back in.
        for (int item : items) tapItem(picker.getWindow().getDecorView(), R.id.list, item);
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // Hands the picker's result code and intent to the host as if the picker had returned on
        // its own.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return picker;
    }

    private static String path(Activity picker, int item) {
        RecyclerView list = picker.findViewById(R.id.list);
        // Reads the path from the picker's adapter, so tests compare against whatever picture sits
        // at that position rather than assuming an order.
        return ((PickerMediaAdapter) list.getAdapter()).getItem(item).getPath();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Draws one horizontal stroke from 20% to 80% of the view's width at height y, all three
     * events sharing one timestamp.
     */
    private static void stroke(GraffitiView view, float y) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * 0.8f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * 0.8f, y, 0));
    }

    private static void answer(String title, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing and carry the expected title before the given button
        // is tapped.
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_pic_editor_title)).getText().toString());
        dialog.findViewById(button).performClick();
        idle();
    }

    private static boolean near(int color, int expected) {
        // Each channel may differ by less than 60 to absorb JPEG loss and blending; for #f44336,
        // which is (244, 67, 54), a pixel of (230, 80, 60) still counts as near.
        return Math.abs(Color.red(color) - Color.red(expected)) < 60 && Math.abs(Color.green(color) - Color.green(expected)) < 60
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 60;
    }

    private static View drawingTab(MainActivity main) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        // The root view of the window holding fl_picture_editor lets later lookups reach the whole
        // page.
        return main.findViewById(R.id.fl_picture_editor).getRootView();
    }

    @Test
    public void withoutAllFilesAccessAToolOnlyToasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Only all-files access is refused; the runtime storage permissions from the setup stay
        // granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(drawingTab(main), R.id.qib_local);
        assertEquals("无法访问本地存储！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void drawingTabPicksWritesDrawsAndSaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = drawingTab(main);
        MagicImageView image = page.findViewById(R.id.magic_image);
        tap(page, R.id.qib_local);
        pick(main, 0);
        // All three pictures are 150 high, so any pick reaches this height once the chosen file is
        // decoded and shown.
        waitFor(() -> image.getBitmap() != null && image.getBitmap().getHeight() == 150);
        assertEquals(Color.BLUE, image.getBitmap().getPixel(100, 75));

        // Text: an empty entry shows the hint as the error, then a black sticker.
        tap(page, R.id.qib_txt);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_txt).getVisibility());
        tap(page, R.id.qib_sure_txt);
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入文字"));
        ((EditText) page.findViewById(R.id.et_content)).setText("WWW");
        // Position 1 of getColors is black, after white at 0.
        tapItem(page, R.id.recycler_txt_color, 1);
        tap(page, R.id.qib_sure_txt);
        StickerView stickers = page.findViewById(R.id.sticker_view);
        assertFalse(stickers.isNoneSticker());

        // Graffiti asks to apply the text first; a stroke, then switching to text drops it.
        tap(page, R.id.qib_graffiti);
        // Confirming applies the text and leaves no sticker on the sticker view.
        answer("是否应用文本?", R.id.tv_pic_editor_true);
        assertTrue(stickers.isNoneSticker());
        GraffitiView graffiti = page.findViewById(R.id.graffiti_view);
        // This stroke at 80% of the view's height is dropped by answering no below; the saved
        // picture's pixel at height 120, 80% of 150, is later checked to be still blue.
        stroke(graffiti, graffiti.getHeight() * 0.8f);
        tap(page, R.id.qib_txt);
        answer("是否应用涂鸦?", R.id.tv_pic_editor_false);
        assertEquals(View.GONE, graffiti.getVisibility());
        tap(page, R.id.qib_cancel_txt);

        // Graffiti again: a red stroke, saved with the picture and the text.
        tap(page, R.id.qib_graffiti);
        // Position 2 of getColors is the first parsed colour, #f44336.
        tapItem(page, R.id.recycler_graffiti, 2);
        stroke(graffiti, graffiti.getHeight() * 0.2f);
        // With blockPictureFolder(true) the first save has to end in the failure toast; the
        // second, after blockPictureFolder(false), has to succeed.
        blockPictureFolder(true);
        tap(page, R.id.top_bar_right_image);
        waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        blockPictureFolder(false);
        tap(page, R.id.top_bar_right_image);
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(App.getContext().getImgPath()).listFiles();
        // One file only: the failed save leaves none behind.
        assertEquals(1, saved.length);
        Bitmap jpg = BitmapFactory.decodeFile(saved[0].getPath());
        int w = image.getBitmap().getWidth();
        // The save has the loaded picture's width rather than the view's size.
        assertEquals(w, jpg.getWidth());
        // A bottom-left pixel, away from the stroke and the text, keeps the picture's blue.
        assertTrue(near(jpg.getPixel(5, 145), Color.BLUE));
        // Height 30 is 20% of 150, where the red stroke was drawn.
        assertTrue(near(jpg.getPixel(w / 2, 30), Color.parseColor("#f44336")));
        assertTrue(near(jpg.getPixel(w / 2, 120), Color.BLUE));
        // The black text in the middle: thin glyphs, so any clearly dark pixel there.
        boolean text = false;
        // Scans the middle half of the width over rows 65 to 84 around the centre row 75; the
        // background's blue channel is near 255 and the red stroke at height 30 lies outside the
        // band, so blue below 80 there comes from the dark text.
        for (int x = w / 4; x < w * 3 / 4; x++) for (int y = 65; y < 85; y++) text |= Color.blue(jpg.getPixel(x, y)) < 80;
        assertTrue(text);
    }

    @Test
    public void backgroundPutsThePickedPictureIntoTheCanvas() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = drawingTab(main);
        tap(page, R.id.qib_background);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_background).getVisibility());
        // Position 2 of getSticker, the list of background drawables.
        tapItem(page, R.id.recycler_background, 2);
        Bitmap picked = BitmapFactory.decodeResource(main.getResources(), ThisUtils.getSticker().get(2));
        // sameAs compares size and pixels, so the canvas must show that drawable unchanged.
        assertTrue(picked.sameAs(((MagicImageView) page.findViewById(R.id.magic_image)).getBitmap()));
        tap(page, R.id.qib_cancel_background);
        assertEquals(View.GONE, page.findViewById(R.id.rl_background).getVisibility());
    }

    /** With no picture loaded (the default remote one is out of reach), text and graffiti still apply and save. */
    @Test
    public void withNoPictureLayersApplyAndSave() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View page = drawingTab(main);
        MagicImageView image = page.findViewById(R.id.magic_image);
        // Nothing is loaded yet, so the text and graffiti below are applied over no picture.
        assertNull(image.getBitmap());
        tap(page, R.id.qib_txt);
        ((EditText) page.findViewById(R.id.et_content)).setText("WWW");
        tap(page, R.id.qib_sure_txt);
        tap(page, R.id.qib_graffiti);
        answer("是否应用文本?", R.id.tv_pic_editor_true);
        StickerView stickers = page.findViewById(R.id.sticker_view);
        // With no picture, applying the text leaves a bitmap as wide as the sticker view, so the
        // layer itself sets the picture size.
        assertEquals(stickers.getWidth(), image.getBitmap().getWidth());

        GraffitiView graffiti = page.findViewById(R.id.graffiti_view);
        stroke(graffiti, graffiti.getHeight() * 0.5f);
        tap(page, R.id.qib_txt);
        answer("是否应用涂鸦?", R.id.tv_pic_editor_true);
        // The toolbar is hidden under the text panel; the graffiti panel stays at the bottom.
        assertEquals(View.GONE, page.findViewById(R.id.ll_picture_editor).getVisibility());
        assertEquals(page.findViewById(R.id.fl_picture_editor).getBottom(), page.findViewById(R.id.rl_graffiti).getBottom());
        tap(page, R.id.qib_cancel_txt);

        tap(page, R.id.top_bar_right_image);
        // Leaving the app while the save waits does not stop it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(App.getContext().getImgPath()).listFiles().length);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search: a TextView matches on its exact text, and a ViewGroup matches if any
        // child does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pickerKeepsMinAndMaxAndReturnsThePicks() {
        PickerMediaContract contract = new PickerMediaContract();
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(),
                new PickerMediaParameter().picture().min(2).max(2).requestCode(7));
        Activity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        idle();
        View root = picker.getWindow().getDecorView();
        tapItem(root, R.id.list, 2);
        tap(root, R.id.top_bar_right_text);
        // One pick against a minimum of two: confirming shows the toast and keeps the picker open.
        assertEquals("请至少选择2个", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tapItem(root, R.id.list, 0);
        tapItem(root, R.id.list, 1);
        // The third pick, at position 1, is refused with the maximum toast, so only positions 2
        // and 0 stay picked.
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());
        tap(root, R.id.top_bar_right_text);
        assertTrue(picker.isFinishing());
        PickerMediaResutl result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(result.isPicker());
        assertEquals(7, result.getRequestCode());
        assertEquals(2, result.getResultData().size());
        // The picks come back in tap order, 2 before 0.
        assertEquals(path(picker, 2), result.getResultData().get(0).getPath());
        assertEquals(path(picker, 0), result.getResultData().get(1).getPath());

        // Sent to another process, the parameter keeps its request code and picks.
        Parcel parcel = Parcel.obtain();
        new PickerMediaParameter().requestCode(7).pickerData(result.getResultData()).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value.
        parcel.setDataPosition(0);
        PickerMediaParameter sent = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        assertEquals(7, sent.getRequestCode());
        assertEquals(path(picker, 0), sent.getPickerData().get(1).getPath());
    }

    @Test
    public void tab3OpensPickerThenEditorWithThePickedPicture() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once; it must then have started the picker request,
        // since pick fails without one.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab3Frament()).commitNow();
        idle();
        Activity picker = pick(host, 1);
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureEditorActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("paramsPath");
        assertEquals(path(picker, 1), path);
        Activity screen = Robolectric.buildActivity(PictureEditorActivity.class, editor).setup().get();
        MagicImageView image = screen.findViewById(R.id.magic_image);
        // The pictures differ in width only.
        int width = ImageUtils.getImageSize(path)[0];
        // Waits until the editor shows a bitmap of that width, which only the picked picture has.
        waitFor(() -> image.getBitmap() != null && image.getBitmap().getWidth() == width);
    }
}
