/*
 * Shows a three-column image grid and five buttons. Each tap records its choice and calls
 * showVideoAd, and fragmentAdClose acts on that choice after the ad. A grid tap opens an
 * ImagePreview of getDatas7 at the tapped index. A button tap starts DongTaiActivity with a type
 * from 1 to 5.
 */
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
import com.privivik.one.huahua.activity.DongTaiActivity;
import com.privivik.one.huahua.ad.AdFragment;
import com.privivik.one.huahua.adapter.Tab2Adapter2;
import com.privivik.one.huahua.decoration.GridSpaceItemDecoration;
import com.privivik.one.huahua.entity.MemeModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.list2)
    RecyclerView list2;
    private Tab2Adapter2 adapter2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        // The decoration below also gets 3, matching this span count, with 5dp spacing converted
        // to pixels.
        list2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 添加自定义的分割线
        list2.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 5), QMUIDisplayHelper.dp2px(getContext(), 5)));
        // The preview later indexes a fresh getDatas7 list with the tapped adapter position, which
        // relies on both lists having the same order.
        adapter2 = new Tab2Adapter2(MemeModel.getDatas7());
        list2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Records the cell and its list before the ad. Both are read only in
                // fragmentAdClose.
                imgPos = position;
                data = MemeModel.getDatas7();
                showVideoAd();
            }
        });
    }

    /**
     * -1 means no grid cell is pending.
     */
    private int imgPos = -1;
    private List<String> data;
    private String model;

    /**
     * All five buttons share this handler. The view id is kept until the ad closes and then mapped
     * to a DongTaiActivity type.
     */
    @OnClick({R.id.img1, R.id.img2, R.id.img3,R.id.img4, R.id.more})
    public void onClick(View view) {
        clickPos = view.getId();
        showVideoAd();
    }

    /**
     * -1 means no button tap is pending. Any other value is a view id matched below.
     */
    private int clickPos = -1;
    private Intent intent;

    @Override
    protected void fragmentAdClose() {
        // Posting to list2 runs the work as a later main-thread message instead of inside the
        // ad-close callback.
        list2.post(new Runnable() {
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
                } else if (clickPos != -1) {
                    // Maps the button id to the type extra: img1 gives 1, img2 gives 2, img3 gives
                    // 3, img4 gives 4 and more gives 5.
                    switch (clickPos) {
                        case R.id.img1: {
                            intent = new Intent(getContext(), DongTaiActivity.class);
                            intent.putExtra("type", 1);
                        }
                        break;
                        case R.id.img2: {
                            intent = new Intent(getContext(), DongTaiActivity.class);
                            intent.putExtra("type", 2);
                        }
                        break;
                        case R.id.img3: {
                            intent = new Intent(getContext(), DongTaiActivity.class);
                            intent.putExtra("type", 3);
                        }
                        break;
                        case R.id.img4: {
                            intent = new Intent(getContext(), DongTaiActivity.class);
                            intent.putExtra("type", 4);
                        }
                        break;
                        case R.id.more: {
                            intent = new Intent(getContext(), DongTaiActivity.class);
                            intent.putExtra("type", 5);
                        }
                        break;
                    }
                    startActivity(intent);
                }
                // Clears the grid selection so that the next ad close does not reopen the same
                // preview.
                imgPos = -1;
            }
        });
    }

}
