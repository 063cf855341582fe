package com.privivik.one.huahua.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.privivik.one.huahua.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers for merging layers and saving pictures into the app image directory.
 */
public class ImageUtils {
    private static long lastNameTime;

    /**
     * Returns a new bitmap of base's size: base first, then over stretched to the same size, so a
     * layer drawn at screen size lands on the matching spot of a full-size picture. With no base
     * (no picture loaded) the result is a copy of over alone.
     */
    public static Bitmap combineBitmap(Bitmap base, Bitmap over) {
        if (base == null) {
            base = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(over, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
        return result;
    }

    /**
     * Writes the bitmap as a JPEG into App.getImgPath() and has it scanned. Returns the file's
     * path, or null when the write fails.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        File file = new File(App.getContext().getImgPath(), getPngName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        refreshSystemAlbum(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * A file name from the current time to the millisecond, for example IMG_20240131_154500_123.jpg.
     * Two calls in the same millisecond get the next millisecond, so names never repeat.
     */
    public static synchronized String getPngName() {
        long time = Math.max(System.currentTimeMillis(), lastNameTime + 1);
        lastNameTime = time;
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(time)) + ".jpg";
    }

    public static void refreshSystemAlbum(Context context, String path) {
        MediaUtils.refreshSystemMedia(context, path);
    }

    /**
     * Reads only the file's header. Returns {width, height}, or {-1, -1} when it cannot be decoded.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
