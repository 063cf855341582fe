/*
 * Shows the about screen: a top bar with a title and a back button that finishes the activity,
 * plus a version label set to a fixed string.
 */
package com.privivik.one.huahua.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(view -> finish());
        version.setText("V1.1");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
