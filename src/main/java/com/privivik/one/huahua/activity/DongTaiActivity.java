/*
 * Shows a three-column grid of image strings chosen by the intent's "type" extra. Values 1 to 5
 * each set a title and a MemeModel list. Tapping a cell opens the whole list in ImagePreview at
 * that position, with close and download buttons. A small banner ad is also requested.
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
import com.privivik.one.huahua.adapter.Tab2Adapter2;
import com.privivik.one.huahua.decoration.GridSpaceItemDecoration;
import com.privivik.one.huahua.entity.MemeModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class DongTaiActivity extends AdActivity {

    @BindView(R.id.list)
    RecyclerView list1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private Tab2Adapter2 adapter1;
    /**
     * Shared with the click listener so the preview shows the same list as the grid. It stays null
     * when type is not 1 to 5.
     */
    private List<String> imgs;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        list1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Three columns, matching the GridLayoutManager span; both spacing arguments are 5dp
        // converted to pixels.
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 5),
                QMUIDisplayHelper.dp2px(mActivity, 5)));


        // A missing extra gives 0, which falls to the default case: no title and an empty grid.
        int type = getIntent().getIntExtra("type", 0);
        // The adapter starts with no data, and addData appends the chosen list.
        adapter1 = new Tab2Adapter2(null);
        switch (type) {
            case 1:
                topBar.setTitle("卡通");
                imgs = MemeModel.getDatas8();
                adapter1.addData(imgs);
                break;
            case 2:
                topBar.setTitle("炫酷");
                imgs = MemeModel.getDatas9();
                adapter1.addData(imgs);
                break;
            case 3:
                topBar.setTitle("游戏");
                imgs = MemeModel.getDatas10();
                adapter1.addData(imgs);
                break;
            case 4:
                topBar.setTitle("文字");
                imgs = MemeModel.getDatas11();
                adapter1.addData(imgs);
                break;
            case 5:
                topBar.setTitle("更多精选");
                imgs = MemeModel.getDatas12();
                adapter1.addData(imgs);
                break;
            default:
                break;
        }
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes straight into imgs because the adapter received exactly that
                // list. For example, with type 2, tapping the fourth cell opens element 3 of
                // getDatas9.
                ImagePreview.getInstance()
                        .setContext(mActivity)
                        .setIndex(position)
                        .setImageList(imgs)
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start();
            }
        });
        showSecondPage_SmallBanner(bannerView);
    }
}
