/*
 * Shows one of four fixed image lists in a two-column grid and opens a full-screen preview of the
 * whole list at the tapped position. The integer "type" extra of the launching intent picks the
 * list. init runs the set-up in order: back button, grid layout and spacing, list and title
 * selection, adapter hookup, then the small banner ad from AdActivity. imgs keeps the chosen list
 * so the click listener previews the same list the adapter was filled from.
 */
package com.privivik.one.huahua.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.ad.AdActivity;
import com.privivik.one.huahua.adapter.HomeAdapter;
import com.privivik.one.huahua.decoration.GridSpaceItemDecoration;
import com.privivik.one.huahua.entity.MemeModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ShareActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private HomeAdapter adapter1;

    private List<String> imgs;

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        list1.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Converts 15dp to pixels once per argument, so the spacing stays the same physical size
        // on any screen density.
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 15), QMUIDisplayHelper.dp2px(mActivity, 15)));

        // A missing extra reads as 0 and falls to the default case, where the title stays unset,
        // imgs stays null and the grid is empty.
        int type = getIntent().getIntExtra("type", 0);
        adapter1 = new HomeAdapter(null);
        switch (type) {
            case 1:
                topBar.setTitle("酷炫科技风");
                imgs = MemeModel.getDatas3();
                adapter1.addData(imgs);
                break;
            case 2:
                topBar.setTitle("今日推荐");
                imgs = MemeModel.getDatas4();
                adapter1.addData(imgs);
                break;
            case 3:
                topBar.setTitle("壁纸排行");
                imgs = MemeModel.getDatas5();
                adapter1.addData(imgs);
                break;
            case 4:
                topBar.setTitle("更多精选");
                imgs = MemeModel.getDatas6();
                adapter1.addData(imgs);
                break;
            default:
                break;
        }

        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter position indexes straight into imgs, so tapping the fourth cell
                // (position 3) opens the preview on imgs.get(3), with close and download buttons
                // shown.
                ImagePreview.getInstance()
                        .setContext(mActivity)
                        .setIndex(position)
                        .setImageList(imgs)
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start();
            }
        });

        // Besides the bottom banner, this may also load a dialog ad, because the inherited helper
        // first calls loadVacationDialog.
        showSecondPage_SmallBanner(bannerView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share;
    }
}
