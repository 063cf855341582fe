/*
 * Pairs an image resource with a title. getTab builds a new list of four fixed tab titles on each
 * call, so callers may change the list they receive.
 */
package com.privivik.one.huahua.entity;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    public Integer img;
    public String title;

    public TabModel(Integer img, String title) {
        this.img = img;
        this.title = title;
    }

    public static List<String> getTab() {
        List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("猫");
        data.add("狗");
        data.add("鸟");
        return data;
    }

}
