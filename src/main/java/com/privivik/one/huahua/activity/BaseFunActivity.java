/*
 * Base class for screens that work on an image file named by the launching intent and then save a
 * result. Subclasses call initTopBar to get back and save buttons, call loadImagePath to read and
 * check the path, and implement doSave. Pressing save first requests the storage permission group
 * through MyPermissionsUtils, passing doSave as the callback.
 */
package com.privivik.one.huahua.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.ad.AdActivity;
import com.privivik.one.huahua.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;

public abstract class BaseFunActivity extends AdActivity {
    protected static final String IMAGE_PATH = "imagePath";
    protected String imagePath;

    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(view -> {
            save();
        });
    }

    /**
     * An empty or null extra, or a path whose file does not exist, shows a toast and finishes the
     * activity. Callers should stop their setup when this returns false, since finish does not end
     * the current method.
     */
    protected boolean loadImagePath() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected void loadAd(FrameLayout bannerView) {
        showSecondPage_SmallBanner(bannerView);
    }

    protected void save() {
        MyPermissionsUtils.requestPermissionsTurn(this, this::doSave, Permission.Group.STORAGE);
    }

    protected abstract void doSave();
}
