package com.privivik.one.huahua.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.activity.ShareActivity;
import com.privivik.one.huahua.ad.AdFragment;
import com.privivik.one.huahua.adapter.HomeAdapter;
import com.privivik.one.huahua.adapter.HomeAdapter2;
import com.privivik.one.huahua.decoration.GridSpaceItemDecoration;
import com.privivik.one.huahua.entity.MemeModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class HomeFrament extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    private HomeAdapter adapter1;
    private HomeAdapter2 adapter2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        // The decoration's first argument, 2, matches this span count. The dp spacings are
        // converted to pixels for the current screen density.
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 添加自定义的分割线
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 8), QMUIDisplayHelper.dp2px(getContext(), 5)));
        // The preview later indexes a fresh getDatas list with the tapped adapter position, which
        // relies on both lists having the same order.
        adapter1 = new HomeAdapter(MemeModel.getDatas());
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                imgPos = position;
                // data is chosen per grid, so one preview path serves both lists: a tap in list1
                // previews getDatas and a tap in list2 previews getDatas2.
                data = MemeModel.getDatas();
                showVideoAd();
            }
        });
        // Same two-column setup as list1, with 10dp spacing on both axes instead of 8 and 5.
        list2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 添加自定义的分割线
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));
        adapter2 = new HomeAdapter2(MemeModel.getDatas2());
        list2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                imgPos = position;
                data = MemeModel.getDatas2();
                showVideoAd();
            }
        });
    }

    /**
     * Posting to list1 runs the work as a later main-thread message instead of inside the ad-close
     * callback.
     */
    private void toDo() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // A grid tap takes precedence: when imgPos is set, clickPos is not looked at in
                // this run.
                if (imgPos != -1) {
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            .setIndex(imgPos)
                            .setImageList(data)
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                }else if(clickPos!=-1){
                    // Maps the button id to the type extra: img1 gives 1, img2 gives 2, img3 gives
                    // 3 and more gives 4.
                    switch (clickPos) {
                        case R.id.img1: {
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 1);
                        }
                        break;
                        case R.id.img2: {
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 2);
                        }
                        break;
                        case R.id.img3: {
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 3);
                        }
                        break;
                        case R.id.more: {
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 4);
                        }
                        break;
                    }
                    startActivity(intent);
                }
                // Clears the grid selection so that the next ad close does not reopen the same
                // preview.
                model=null;
                imgPos=-1;
            }
        });
    }

    private String model;
    /**
     * -1 means no grid cell is pending, because a real adapter position is 0 or more.
     */
    private int imgPos=-1;
    private List<String> data;

    @OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.more})
    public void onClick(View v) {
        clickPos=v.getId();
        showVideoAd();
    }
    private int clickPos=-1;
    private Intent intent;
    @Override
    protected void fragmentAdClose() {
        toDo();
    }
}
