/*
 * Download callback: success receives the saved path, and fail carries no details.
 */
package com.privivik.one.huahua.util;

public interface DownloadListener {
    void success(String path);

    void fail();
}
