package com.privivik.one.huahua.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.privivik.one.huahua.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Data shared by the picture editing screens.
 */
public class ThisUtils {
    /**
     * Edit history of PictureEditActivity, read and extended by its editor screens. Index 0 is the
     * original picture.
     */
    public static final LinkedList<Bitmap> PICTURE_EDIT = new LinkedList<>();

    /**
     * 贴纸
     */
    public static List<Integer> getIcon() {
        return new ArrayList<>(Arrays.asList(R.drawable.edit_sticker1, R.drawable.edit_sticker2,
                R.drawable.edit_sticker3, R.drawable.edit_sticker4, R.drawable.edit_sticker5,
                R.drawable.edit_sticker6));
    }

    /**
     * Pen and text colours of the editors: white and black first, then the parsed colours.
     */
    public static List<Integer> getColors() {
        List<Integer> list = new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK));
        for (String color : new String[]{"#f44336", "#e91e63", "#9c27b0", "#3f51b5", "#2196f3",
                "#009688", "#4caf50", "#ffeb3b", "#ff9800", "#795548"}) {
            list.add(Color.parseColor(color));
        }
        return list;
    }

    /**
     * 背景
     */
    public static List<Integer> getSticker() {
        return new ArrayList<>(Arrays.asList(R.drawable.edit_background1, R.drawable.edit_background2,
                R.drawable.edit_background3, R.drawable.edit_background4, R.drawable.edit_background5,
                R.drawable.edit_background6));
    }
}
