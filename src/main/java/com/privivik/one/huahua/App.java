/*
 * Sets up the process-wide Application. attachBaseContext installs MultiDex before anything else
 * runs. onCreate then stores the instance in a static field for global access and initializes the
 * permission, swipe-back, HTTP, database, image-effect and analytics libraries. The path helpers
 * build a directory path under the app cache or a public media folder, ask FileUtils.createFolder
 * to create it, and return the absolute path string.
 */
package com.privivik.one.huahua;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.privivik.one.huahua.ad.AdConfig;
import com.privivik.one.huahua.util.FileUtils;
import com.privivik.one.huahua.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Set in onCreate and returned by both getContext and getInstance, so it stays null until the
     * Application has been created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so any getContext call made after this line
        // returns this instance.
        context = this;
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        MagicParams.context = this;
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can be loaded by the time the libraries are initialized.
        MultiDex.install(this);
    }


    /**
     * Uses the external cache directory, and falls back to the internal cache when
     * getExternalCacheDir returns null or the directory does not exist.
     */
    public String getCachePath() {
        File cacheDir = this.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            return this.getCacheDir().getAbsolutePath();
        }
        return cacheDir.getAbsolutePath();
    }


    public String getCacheTempPath() {
        // Builds "<cache path>/temp". The createFolder result is not checked, so the path is
        // returned whether or not the folder was created.
        String path = getCachePath() + "/temp";
        FileUtils.createFolder(path);
        return path;
    }

    public String getDatabasePath() {
        String databasePath = getCachePath() + "/databases";
        // Prints the createFolder result to standard output and then returns the path regardless
        // of that result.
        System.out.println(FileUtils.createFolder(databasePath));
        return databasePath;
    }

    public String getImgPath() {
        // Builds "<public Pictures dir>/<app_name>". The video, audio and download helpers below
        // follow the same pattern with MOVIES, MUSIC and DOWNLOADS.
        String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getVideoPath() {
        String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(videoPath));
        return videoPath;
    }

    public String getAudioPath() {
        String audioPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(audioPath));
        return audioPath;
    }

    public String getDownloadPath() {
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(downloadPath));
        return downloadPath;
    }

    /**
     * Returns the same static instance as getContext.
     */
    public static App getInstance() {
        return context;
    }
}
