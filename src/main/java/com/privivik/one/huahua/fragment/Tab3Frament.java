/*
 * Opens a picture picker with request code 1 when the fragment initialises. When the user picks
 * something, it starts PictureEditorActivity with the path of the first picked item. The launcher
 * is registered in onAttach, before init runs, because the activity-result API requires
 * registration before the fragment is created. init only launches the launcher.
 */
package com.privivik.one.huahua.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.activity.PictureEditorActivity;
import com.privivik.one.huahua.ad.AdFragment;
import com.privivik.one.huahua.adapter.Tab3Adapter;
import com.privivik.one.huahua.entity.PickerMediaParameter;
import com.privivik.one.huahua.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv_make)
    ImageView iv_make;
    @BindView(R.id.list1)
    RecyclerView list1;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    private int imgPos = -1, clickPos = -1;
    private Intent intent;
    private List<String> data;
    private Tab3Adapter adapter1;
    private String model;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is registered once per attach. The result type comes from
        // PickerMediaContract.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            // A cancelled pick, or a result with any other request code, does nothing.
            if(result.isPicker()&&result.getRequestCode() == 1){
                intent = new Intent(getContext(), PictureEditorActivity.class);
                // Only the first picked item's path is passed on, under the extra key paramsPath.
                intent.putExtra("paramsPath",result.getResultData().get(0).getPath());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        // Runs on every init, so each initialisation opens the picker again.
        pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
    }

    @Override
    protected void fragmentAdClose() {

    }
}
