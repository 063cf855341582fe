/*
 * Builds the shared OkHttpClient into a static field, caching responses up to 10 MiB (10 * 1024 *
 * 1024 bytes) in the http folder of the cache directory, with a 15 s connect and 30 s read
 * timeout.
 */
package com.privivik.one.huahua.util;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the app's shared HTTP client, set up once from App.onCreate.
 */
public class RxHttpManager {
    private static OkHttpClient client;

    public static void init(Context context) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
