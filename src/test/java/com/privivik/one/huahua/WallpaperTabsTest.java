/*
 * Drives the main screen on its first two tabs, taps list items and tiles, and checks each started
 * intent. A picture opens ImagePreviewActivity with the list and the tapped index. A tile opens
 * the category screen with type 1, 2, and so on, in tile order. Category screens are then built
 * straight from a type extra, and their title, item count and tap are checked. The home test goes
 * on into the preview, downloads a picture and closes it; the second tab's test also measures the
 * grid spacing. Before each test the default EventBus is discarded, so each test registers on a
 * new bus.
 */
package com.privivik.one.huahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.privivik.one.huahua.activity.DongTaiActivity;
import com.privivik.one.huahua.activity.ShareActivity;
import com.privivik.one.huahua.ad.AdConfig;
import com.privivik.one.huahua.entity.MemeModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * The two wallpaper tabs, their category screens and the full-screen preview,
 * with the video-ad gate running through AdManager (ads are not disabled).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTabsTest {

    /**
     * Screens of earlier tests in the same sandbox stay registered on the default EventBus, and
     * the first registered page of a class would take this test's ad-close event: start afresh.
     */
    @Before
    public void freshEventBus() throws Exception {
        // Nulling the static default instance makes the next EventBus.getDefault call build a new
        // bus with no subscribers left over from earlier screens.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app's main screen on the given tab and returns that tab's page. */
    private static View openTab(int tab) {
        // The class is meant to go through the real ad gate, so it fails early if ads have been
        // switched off.
        assertFalse(AdConfig.adDisable);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(tab);
        idle();
        ViewPager pager = main.findViewById(R.id.pager);
        // Asks the pager's adapter for the fragment at this position. requireView throws if its
        // view does not exist yet, which is why the tab is selected and the looper idled first.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).requireView();
    }

    /** Taps the view and returns the screen its activity was asked to open. */
    private static Intent tap(View view) {
        view.performClick();
        idle();
        // getNextStartedActivity takes the intent out of the queue and returns null if nothing was
        // started, so a tap that opens nothing fails at the caller's getComponent.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    private static Intent tapItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // getChildAt counts laid-out children, not adapter positions. The two agree only while the
        // list is unscrolled from its first item.
        return tap(list.getChildAt(position));
    }

    private static void assertPreview(Intent intent, List<String> images, int index) {
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(images, intent.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        // The default of -1 makes a missing index fail instead of passing as 0.
        assertEquals(index, intent.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }

    /** Each tile opens the category screen with types 1, 2, ... in tile order. */
    private static void assertTiles(View page, Class<?> screen, int... tiles) {
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = tap(page.findViewById(tiles[i]));
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            // Tile i must send type i + 1. For example, the fourth tile, "more" on the home tab,
            // sends 4. The default of 0 makes a missing extra fail.
            assertEquals(i + 1, intent.getIntExtra("type", 0));
        }
    }

    /** Opens a category screen of the given type, checks its title and pictures, taps one. */
    private static Intent category(Class<? extends Activity> screen, int type, String title, List<String> images, int tapped) {
        // The category screen is built with only the type extra, the same extra the tiles send.
        Intent intent = new Intent().putExtra("type", type);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        assertEquals(title, ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals(images.size(), ((RecyclerView) root.findViewById(R.id.list)).getAdapter().getItemCount());
        Intent preview = tapItem(root, R.id.list, tapped);
        assertPreview(preview, images, tapped);
        return preview;
    }

    private static View button(Activity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Buttons are found by content description. get(0) throws if no view carries the name.
        return found.get(0);
    }

    @Test
    public void homeTabOpensPreviewAndCategoryScreens() throws Exception {
        View page = openTab(0);
        // The tap on the second item of the first list must preview getDatas at index 1.
        assertPreview(tapItem(page, R.id.list1, 1), MemeModel.getDatas(), 1);
        assertPreview(tapItem(page, R.id.list2, 3), MemeModel.getDatas2(), 3);
        assertTiles(page, ShareActivity.class, R.id.img1, R.id.img2, R.id.img3, R.id.more);
        // Type 2 is the screen titled "今日推荐" showing getDatas4; its third picture is tapped.
        Intent preview = category(ShareActivity.class, 2, "今日推荐", MemeModel.getDatas4(), 2);

        // The preview opens at the tapped picture; download copies it into Pictures.
        Activity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        // The preview's pager is the first child of the content's first child. It must start on
        // item 2, the index the intent carried.
        assertEquals(2, ((ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getCurrentItem());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "red_circle.png");
        button(shown, "下载").performClick();
        // Download finishes off the main thread, so this polls for up to 200 × 50 ms = 10 s and
        // idles each round so a posted toast can appear.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("已保存到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(120, BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());
        // The saved file must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        button(shown, "关闭").performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void tab2OpensPreviewAndCategoryScreens() {
        View page = openTab(1);
        RecyclerView grid = page.findViewById(R.id.list2);
        // Three equal columns with the 5dp spacing only between cells, not at the edges.
        View a = grid.getChildAt(0), b = grid.getChildAt(1), c = grid.getChildAt(2);
        // Converts 5dp to pixels. For example, at density 2.0 the gap is 10 px.
        int gap = Math.round(5 * page.getResources().getDisplayMetrics().density);
        // The first column starts flush at the left and the third ends flush at the right, so no
        // outer spacing is added.
        assertEquals(0, a.getLeft());
        assertEquals(grid.getWidth(), c.getRight());
        assertEquals(gap, b.getLeft() - a.getRight());
        assertEquals(gap, c.getLeft() - b.getRight());
        assertEquals(gap, grid.getChildAt(3).getTop() - a.getBottom());
        // Widths may differ by one pixel because the width left after the gaps need not divide by
        // three.
        assertTrue(Math.abs(a.getWidth() - c.getWidth()) <= 1);

        assertPreview(tapItem(page, R.id.list2, 4), MemeModel.getDatas7(), 4);
        assertTiles(page, DongTaiActivity.class, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.more);
        // Type 5 comes from the fifth tile ("more"). Its screen is titled "更多精选", shows
        // getDatas12, and gets its sixth picture tapped.
        category(DongTaiActivity.class, 5, "更多精选", MemeModel.getDatas12(), 5);
    }
}
