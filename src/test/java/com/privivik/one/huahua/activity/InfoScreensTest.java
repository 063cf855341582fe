/*
 * Opens the screens that show rules, feedback, about and a single picture, and checks their text
 * and closing. assertRule is shared by two tests. It builds PrivacyActivity from an intent, checks
 * the title and body text, and checks that the back button finishes the screen. The settings test
 * collects the intents from three rows of the fourth tab. The dialog test follows both links in
 * StartActivity's privacy dialog. The remaining tests cover feedback submit and back, the about
 * screen's version, and ImageActivity with a real file and with an empty path.
 */
package com.privivik.one.huahua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privivik.one.huahua.MainActivity;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.fragment.SettingFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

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

/**
 * The rule screens, feedback, about and the single-picture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the rule screen the intent asks for and checks its title and text. */
    private static void assertRule(Intent intent, String title) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        Activity rule = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        QMUITopBarLayout topBar = rule.findViewById(R.id.topbar);
        assertEquals(title, topBar.getTitleView().getText().toString());
        String text = ((TextView) rule.findViewById(R.id.content)).getText().toString();
        // Passing the text as the message shows the actual body if the check fails.
        assertTrue(text, text.startsWith("画画" + title) && text.contains("不会把您的图片"));
        rule.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(rule.isFinishing());
    }

    @Test
    public void settingsRowsOpenFeedbackPrivacyAndAgreement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        // Lets the tab switch settle so the settings fragment has its view.
        idle();
        ViewPager pager = main.findViewById(R.id.pager);
        SettingFragment setting = (SettingFragment) pager.getAdapter().instantiateItem(pager, 3);
        int[] rows = {R.id.feedback, R.id.layoutPrivacy, R.id.policy};
        Intent[] opened = new Intent[3];
        // Each intent is taken right after its own click, so the three stay paired with the rows
        // in order.
        for (int i = 0; i < 3; i++) {
            setting.requireView().findViewById(rows[i]).performClick();
            idle();
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(FeedbackActivity.class.getName(), opened[0].getComponent().getClassName());
        assertRule(opened[1], "隐私政策");
        assertRule(opened[2], "用户协议");
    }

    @Test
    public void privacyDialogLinksOpenAgreementThenPolicy() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity shows its privacy dialog during setup, so it is the latest dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私政策"};
        for (ClickableSpan link : links) {
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The links are matched by their words, not by span order, so either order in the text
            // passes.
            int i = word.equals(titles[0]) ? 0 : 1;
            assertEquals(titles[i], word);
            link.onClick(message);
            Intent intent = shadowOf(start).getNextStartedActivity();
            // The agreement link must send type 1 and the policy link type 0, hence 1 - i.
            assertEquals(1 - i, intent.getIntExtra("type", -1));
            assertRule(intent, titles[i]);
        }
    }

    @Test
    public void feedbackSubmitThanksAndCloses_backCloses() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // A second screen is built because the first is already finishing.
        Activity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersion_backCloses() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        QMUITopBarLayout topBar = about.findViewById(R.id.topbar);
        assertEquals("关于我们", topBar.getTitleView().getText().toString());
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // On the about screen, the top bar's right image is what closes it.
        about.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageShowsThePicture_emptyPathCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageActivity.show(host, file.getAbsolutePath());
        Activity image = Robolectric.buildActivity(ImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView photo = image.findViewById(R.id.photo_view);
        // The picture loads asynchronously. This waits up to 100 × 50 ms = 5 s for a drawable.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // PNG is lossless, so the centre pixel must be exactly red.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertFalse(image.isFinishing());

        ImageActivity.show(host, "");
        Activity empty = Robolectric.buildActivity(ImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // An empty path makes the screen finish during setup.
        assertTrue(empty.isFinishing());
    }
}
