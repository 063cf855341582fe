package com.privivik.one.huahua.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Media store helpers.
 */
public class MediaUtils {
    /**
     * Has the media scanner index the file, so gallery and music apps list it. The scan runs in
     * the background; nothing waits for it.
     */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
