/*
 * Static helpers for files bundled in the app's assets. They can decode an asset as a Bitmap, copy
 * it to the app's image folder or to any path, or read it as a list of lines or as one UTF-8
 * string. The helpers catch read and write failures, print the stack trace and return whatever
 * they have so far. saveAssetsImg2Local uses App.getContext() for both the assets and the target
 * folder, and asks MediaUtils to rescan the written file.
 */
package com.privivik.one.huahua.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privivik.one.huahua.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import kotlin.text.Charsets;

public class AssetsUtils {
    public static Bitmap getImage(Context context, String fileName) {
        InputStream is;
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            is = am.open(fileName);
            // Returns null if the asset cannot be opened or decodeStream cannot decode it.
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public static void saveAssetsImg2Local(String assetsName, String name) {
        AssetManager am = App.getContext().getAssets();
        InputStream is = null;
        FileOutputStream fso = null;
        try {
            is = am.open(assetsName);
            File file = new File(App.getContext().getImgPath() + "/" + name);
            // An existing file with the same name is deleted first; the result of the delete is
            // only printed.
            if (file.exists()) {
                System.out.println(file.delete());
            }
            fso = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at the end of the stream. Only byteCount bytes are written each
            // time, so a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((byteCount = is.read(buffer)) != -1) {
                fso.write(buffer, 0, byteCount);
            }
            // The media rescan runs only when the whole copy finished without an IOException.
            MediaUtils.refreshSystemMedia(App.getContext(), file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The two streams are closed separately, so a failure closing one still lets the other
            // close.
            if (fso != null) {
                try {
                    fso.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * oldPath is an asset path and newPath is a file-system path. Both streams close
     * automatically. If the parent directory of newPath is missing, opening the output fails and
     * only the stack trace is printed.
     */
    public static void copyFile(Context context, String oldPath, String newPath) {
        try (InputStream is = context.getAssets().open(oldPath);
             FileOutputStream fos = new FileOutputStream(new File(newPath))) {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount=is.read(buffer))!=-1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static ArrayList<String> getArrayText(Context context, String fileName) {

        String str;
        ArrayList<String> arr = new ArrayList<>();
        AssetManager am = context.getResources().getAssets();
        InputStream inp = null;
        try {
            inp = am.open(fileName);
            // The reader uses the platform default charset. Each list entry is one line without
            // its line terminator.
            InputStreamReader inputReader = new InputStreamReader(inp);
            BufferedReader bufReader = new BufferedReader(inputReader);
            while ((str = bufReader.readLine()) != null) {
                arr.add(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Holds every line on success; after a failure it holds the lines read before the error.
        return arr;
    }

    public static String getText(Context context, String fileName) {
        String str = "";
        AssetManager am = context.getResources().getAssets();

        try {
            InputStream is = am.open(fileName);
            // The buffer is sized from available() and filled by one read call, whose byte count
            // is printed.
            int size = is.available();
            byte[] buffer = new byte[size];
            System.out.println(is.read(buffer));
            is.close();
            str = new String(buffer, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty if the asset cannot be opened or read.
        return str;
    }
}
