package com.privivik.one.huahua.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture lists of the wallpaper grids and category screens. The pictures ship in
 * assets/wallpaper, so Glide and the preview load them offline.
 */
public class MemeModel {

    /**
     * Keeps the order of the arguments; no arguments gives an empty list.
     */
    private static List<String> list(String... names) {
        List<String> data = new ArrayList<>();
        for (String name : names) {
            data.add("file:///android_asset/wallpaper/" + name + ".png");
        }
        return data;
    }

    public static List<String> getDatas() {
        // Four entries, the shortest list besides getDatas3.
        return list("red_circle", "blue_rect", "green_diamond", "orange_tri");
    }

    public static List<String> getDatas2() {
        return list("purple_circle", "teal_diamond", "yellow_rect", "navy_tri", "pink_diamond", "brown_circle");
    }

    public static List<String> getDatas3() {
        return list("navy_tri", "purple_circle", "teal_diamond", "blue_rect");
    }

    public static List<String> getDatas4() {
        return list("orange_tri", "yellow_rect", "red_circle", "pink_diamond", "green_diamond", "brown_circle");
    }

    public static List<String> getDatas5() {
        return list("red_circle", "orange_tri", "yellow_rect", "green_diamond", "teal_diamond", "blue_rect");
    }

    public static List<String> getDatas6() {
        return list("brown_circle", "pink_diamond", "navy_tri", "purple_circle", "blue_rect", "green_diamond",
                "yellow_rect", "red_circle");
    }

    /**
     * Nine different names: every name except green_diamond.
     */
    public static List<String> getDatas7() {
        return list("teal_diamond", "red_circle", "navy_tri", "yellow_rect", "purple_circle", "orange_tri",
                "blue_rect", "pink_diamond", "brown_circle");
    }

    public static List<String> getDatas8() {
        return list("yellow_rect", "orange_tri", "pink_diamond", "red_circle", "purple_circle", "green_diamond");
    }

    public static List<String> getDatas9() {
        return list("navy_tri", "purple_circle", "blue_rect", "teal_diamond", "brown_circle", "pink_diamond");
    }

    public static List<String> getDatas10() {
        return list("green_diamond", "teal_diamond", "orange_tri", "red_circle", "navy_tri", "yellow_rect");
    }

    public static List<String> getDatas11() {
        return list("brown_circle", "blue_rect", "yellow_rect", "purple_circle", "orange_tri", "teal_diamond");
    }

    public static List<String> getDatas12() {
        // Nine different names: every name except teal_diamond.
        return list("pink_diamond", "red_circle", "blue_rect", "green_diamond", "navy_tri", "brown_circle",
                "purple_circle", "orange_tri", "yellow_rect");
    }
}
