/*
 * Returns a media file's duration by preparing a MediaPlayer on it, then releases the player. An
 * IOException from setting the source or preparing returns 0.
 */
package com.privivik.one.huahua.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtil {
    public static int getDuration(String filePath) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

        } catch (IOException e){
            e.printStackTrace();
            mediaPlayer.release();
            return 0;
        }
        // MediaPlayer reports duration in milliseconds, or -1 when none is available.
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }
}
