/*
 * Checks the first-run privacy prompt and MainActivity's tab bar. The launch intent must resolve
 * to StartActivity; agreeing finishes it, stores first as false in the LuckyPrivacy preferences
 * and starts LauncherActivity, which goes on to MainActivity, and a later launch skips the prompt.
 * Declining finishes without starting anything, so the prompt returns next time. The tab test
 * touches each of the four tabs and checks the pager position and the fragment shown.
 */
package com.privivik.one.huahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privivik.one.huahua.activity.LauncherActivity;
import com.privivik.one.huahua.activity.StartActivity;
import com.privivik.one.huahua.fragment.HomeFrament;
import com.privivik.one.huahua.fragment.PictureEditorFragment;
import com.privivik.one.huahua.fragment.SettingFragment;
import com.privivik.one.huahua.fragment.Tab2Frament;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start with its privacy dialog, and MainActivity's four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Resolving the package's launch intent checks the manifest's launcher entry as well as the
     * start screen.
     */
    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAsksThenAgreeingOpensMainAndIsRemembered() {
        Activity start = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Reading with a default of true means a missing key counts as a first start, so only a
        // stored false skips the prompt.
        assertFalse(start.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true));

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs so the null check below sees only what the second launch
        // shows; the stored preference carries over within the test.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesAndAsksAgainNextTime() {
        Activity start = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        // Clears the recorded dialogs so the check below sees the prompt from the new launch.
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        String[] titles = {"键盘壁纸", "动态壁纸", "画画", "我的"};
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, PictureEditorFragment.class, SettingFragment.class};
        assertEquals(4, tabs.getTabCount());
        // The segment's first child holds one view per tab, in tab order.
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        // Going from the last tab down means every tap, tab 0 included, changes the page when the
        // pager starts on page 0.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTab(i).getText());
            View tab = tabViews.getChildAt(i);
            long now = SystemClock.uptimeMillis();
            // A real down/up touch at (5, 5) goes through the tab view's own click handling
            // instead of selectTab.
            tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
            // pages, so this finds the fragment behind position i.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            // The page must be of the expected class, have its menu visible and actually be on
            // screen.
            assertTrue(pages[i].isInstance(shown) && shown.isMenuVisible() && shown.getView().isShown());
        }
    }
}
