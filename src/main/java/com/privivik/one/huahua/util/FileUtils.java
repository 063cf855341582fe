package com.privivik.one.huahua.util;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {
    /**
     * Creates the folder and any missing parents. Returns whether the folder exists afterwards, so
     * an existing folder also gives true.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        folder.mkdirs();
        return folder.isDirectory();
    }
}
