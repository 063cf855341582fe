/*
 * Hosts the main screen: a QMUI view pager of four fragments tied to a tab segment, plus a banner
 * slot. init builds the tabs first and then the pages. setupWithViewPager then links them by
 * position, so the tab order must match the fragment order in mPages. Ad loading is skipped
 * entirely when AdConfig.adDisable is set. The annotated view fields are assigned by
 * MainActivity_ViewBinding.
 */
package com.privivik.one.huahua;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.privivik.one.huahua.ad.AdActivity;
import com.privivik.one.huahua.ad.AdConfig;
import com.privivik.one.huahua.ad.AdManager;
import com.privivik.one.huahua.base.BaseFragment;
import com.privivik.one.huahua.fragment.HomeFrament;
import com.privivik.one.huahua.fragment.PictureEditorFragment;
import com.privivik.one.huahua.fragment.SettingFragment;
import com.privivik.one.huahua.fragment.Tab2Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private Map<String, Boolean> dialogMap = new HashMap<>();
    /**
     * Holds the fragments in tab order. PageAdapter keeps this same list object, so changing it
     * changes what the pager serves.
     */
    private ArrayList<BaseFragment> mPages;

    @Override
    protected int getContentViewId() {
        // The layout must contain the pager, tabs and bannerView IDs, because the generated
        // binding requires all three.
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Applies the fade-in and fade-out transition as this screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are added before initPages links the segment to the pager with adapter titles
        // turned off, so these hand-built tabs are the ones displayed.
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // Returning here skips both the full-screen video ad and the banner.
        if (AdConfig.adDisable) {
            return;
        }
        // Registers this activity with the AdManager singleton before asking it to load the full
        // video ad.
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);
    }

    private void initTabs() {
        /* Tab(小图标+文字) */
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // Normal and selected text sizes are both 14sp converted to pixels, and the selected icon
        // scale is 1, so a tab keeps the same size when it is selected.
        builder.setSelectedIconScale(1.f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 14), QMUIDisplayHelper.sp2px(this, 14))
                .setDynamicChangeIconColor(false);
        // The builder is reused for all four tabs. Each tab sets its own icons and text on top of
        // the shared settings above.
        QMUITab tab1 = builder.
                setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("键盘壁纸")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab2 = builder.
                setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("动态壁纸")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab3 = builder.
                setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("画画")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        // The fourth tab uses the tab5 icon resources.
        QMUITab tab4 = builder.
                setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Refreshes the segment after the four addTab calls so the new tabs are shown.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        // Indices 0 to 3 here line up with tab1 to tab4.
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new PictureEditorFragment());
        mPages.add(new SettingFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping turned off, the user changes pages by tapping tabs.
        viewPager.setSwipeable(false);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves the fragment list by position. The adapter returns the stored instances rather than
     * creating new fragments.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager supportFragmentManager, List<BaseFragment> list) {
            super(supportFragmentManager);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1, so 0 to 3 for the four pages.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
