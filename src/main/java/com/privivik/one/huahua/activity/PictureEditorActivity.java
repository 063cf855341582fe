package com.privivik.one.huahua.activity;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.ad.AdActivity;
import com.privivik.one.huahua.fragment.PictureEditorFragment;

/**
 * Full-screen host of PictureEditorFragment, editing the picture passed as "paramsPath".
 */
public class PictureEditorActivity extends AdActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picture_editor_host;
    }

    @Override
    protected void init() {
        PictureEditorFragment fragment = new PictureEditorFragment();
        fragment.setPath(getIntent().getStringExtra("paramsPath"));
        // replace, so a screen rebuilt after a configuration change still holds one editor.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }
}
