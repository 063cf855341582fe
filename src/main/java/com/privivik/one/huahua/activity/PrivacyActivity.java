/*
 * Shows one of two legal texts in a scrolling screen. showRule puts an int under "type" and starts
 * the screen. init reads that int back, sets the top bar title and loads the body from an asset
 * file through AssetsUtils.
 */
package com.privivik.one.huahua.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.ad.AdActivity;
import com.privivik.one.huahua.util.AssetsUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1), read from the text assets.
 */
public class PrivacyActivity extends AdActivity {

    /**
     * Callers pass 1 for the agreement; the "type" key has to match the one init reads.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        TextView content = findViewById(R.id.content);
        // The back button only finishes this screen, with no result.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Any type other than 1 shows the privacy policy.
        if (getIntent().getIntExtra("type", 0) == 1) {
            topBar.setTitle("用户协议");
            content.setText(AssetsUtils.getText(this, "agreement.txt"));
        } else {
            topBar.setTitle("隐私政策");
            content.setText(AssetsUtils.getText(this, "privacy.txt"));
        }
    }
}
