/*
 * Shows the pictures named in EXTRA_IMAGES in a ViewPager filled by Glide, opening at EXTRA_INDEX,
 * with close and download buttons shown only when their flags are set. Download fetches the shown
 * picture through Glide's download-only path on a new thread, copies it into the public Pictures
 * folder under the URL's last path segment, has the media scanner index it and toasts the outcome
 * on the main thread.
 */
package cc.shinichi.library.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the image-preview library (not served): a full-screen pager over the pictures,
 * starting at the given index, with a close button and a download button that copies the shown
 * picture into the public Pictures folder. Views are built in code.
 */
public class ImagePreviewActivity extends FragmentActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_SHOW_CLOSE = "showClose";
    public static final String EXTRA_SHOW_DOWN = "showDown";

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0), false);
        root.addView(pager);
        addButton(root, android.R.drawable.ic_menu_close_clear_cancel, "关闭", Gravity.TOP | Gravity.END,
                getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false), v -> finish());
        addButton(root, android.R.drawable.stat_sys_download, "下载", Gravity.BOTTOM | Gravity.END,
                getIntent().getBooleanExtra(EXTRA_SHOW_DOWN, false), v -> download());
        setContentView(root);
    }

    private void addButton(FrameLayout root, int icon, String name, int gravity, boolean show, View.OnClickListener listener) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setContentDescription(name);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        root.addView(button, params);
    }

    /**
     * Glide fetches the shown picture into its disk cache off the main thread; the file is then
     * copied into Pictures under its own name and handed to the media scanner.
     */
    private void download() {
        String url = images.get(pager.getCurrentItem());
        Context app = getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(app).downloadOnly().load(url).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File target = new File(dir, Uri.parse(url).getLastPathSegment());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                MediaScannerConnection.scanFile(app, new String[]{target.getAbsolutePath()}, null, null);
                message = "已保存到 " + target.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            runOnUiThread(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
