/*
 * Shows a grid of media store entries and returns the ones the user checks. init reads the request
 * from the intent, picks the content URI and a flag from its type, and hands the rows from query
 * to the adapter. query turns each cursor row into a MediaModel with a path, the flag and a
 * formatted duration. confirm reads the adapter's checked models and checks them against the
 * minimum. The parameter and adapter fields are set in init and then read by confirm and the
 * overflow listener.
 */
package com.privivik.one.huahua.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.adapter.PickerMediaAdapter;
import com.privivik.one.huahua.base.BaseActivity;
import com.privivik.one.huahua.entity.MediaModel;
import com.privivik.one.huahua.entity.PickerMediaParameter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the device's pictures, videos or audio from the media store for PickerMediaContract.
 * Confirming returns PickerMediaParameter.RESULT_OK with the picked models under
 * PICKER_MEDIA_DATA; back returns nothing.
 */
public class PickerMediaActivity extends BaseActivity {
    private PickerMediaParameter parameter;
    private PickerMediaAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void init() {
        // A missing extra does not close the screen; a default-constructed parameter is used
        // instead.
        parameter = getIntent().getParcelableExtra(PickerMediaParameter.PICKER_MEDIA);
        if (parameter == null) {
            parameter = new PickerMediaParameter();
        }
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(v -> confirm());

        ArrayList<MediaModel> data;
        // The flag passed to query becomes MediaModel's flag: 0 picture, 1 audio, 2 video. Any
        // type other than audio or video falls through to pictures.
        switch (parameter.getType()) {
            case PickerMediaParameter.TYPE_AUDIO:
                topBar.setTitle("选择音频");
                data = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1);
                break;
            case PickerMediaParameter.TYPE_VIDEO:
                topBar.setTitle("选择视频");
                data = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
                break;
            default:
                topBar.setTitle("选择图片");
                data = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
                break;
        }
        adapter = new PickerMediaAdapter(data, parameter.getMax());
        // The adapter calls this back, and the toast only repeats the limit from
        // parameter.getMax().
        adapter.setListener(() -> showToast("最多只能选择" + parameter.getMax() + "个"));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
    }

    /**
     * Newest first. Pictures get an empty duration; audio and video show theirs as mm:ss.
     */
    private ArrayList<MediaModel> query(Uri uri, int flag) {
        ArrayList<MediaModel> data = new ArrayList<>();
        // Only audio and video read the duration column; pictures would not fill it.
        String[] projection = flag == 0
                ? new String[]{MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.DURATION};
        // try-with-resources closes the cursor on every path. A null cursor from the resolver
        // yields an empty list, which gives an empty grid.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return data;
            }
            // Throws IllegalArgumentException if the provider leaves out the path column.
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String duration = "";
                if (flag != 0) {
                    // The stored duration is in milliseconds and integer division drops the rest.
                    // For example, 125400 ms becomes 125 s, shown as "02:05". Minutes are not
                    // capped, so 3725 s shows as "62:05".
                    long seconds = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)) / 1000;
                    duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
                }
                data.add(new MediaModel(cursor.getString(pathIndex), flag, duration));
            }
        }
        return data;
    }

    /**
     * Fewer than min picked keeps the screen open.
     */
    private void confirm() {
        ArrayList<MediaModel> picked = adapter.getCheckModels();
        // With a minimum of 0, confirming with nothing checked returns an empty list.
        if (picked.size() < parameter.getMin()) {
            showToast("请至少选择" + parameter.getMin() + "个");
            return;
        }
        // The result carries a fresh ArrayList, so later changes to the adapter's list do not
        // reach it.
        setResult(PickerMediaParameter.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA, new ArrayList<>(picked)));
        finish();
    }
}
