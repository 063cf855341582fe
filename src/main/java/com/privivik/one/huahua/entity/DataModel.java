/*
 * Describes a grid item made of an image resource and a view type, and builds two fixed lists of
 * such items. getItemType returns the same type field, so a MultiItemEntity adapter picks each
 * item's layout from it.
 */
package com.privivik.one.huahua.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privivik.one.huahua.R;

import java.util.ArrayList;
import java.util.List;

public class DataModel implements MultiItemEntity {
    /**
     * Neither constructor sets id, so it stays 0 unless setId is called.
     */
    private int id;
    /**
     * Holds an R.mipmap resource id. It is boxed, so setImg(null) is accepted and getImg then
     * returns null.
     */
    private Integer img;
    /**
     * Also serves as the view type that getItemType reports to the adapter.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getImg() {
        return img;
    }

    public void setImg(Integer img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataModel(Integer img, int type) {
        this.img = img;
        this.type = type;
    }

    /**
     * Builds six items from draw1_icon to draw6_icon, all of type 1, in icon order.
     */
    public static List<DataModel> getTopData() {
        List<DataModel> data = new ArrayList<>();
        data.add(new DataModel(R.mipmap.draw1_icon, 1));
        data.add(new DataModel(R.mipmap.draw2_icon, 1));
        data.add(new DataModel(R.mipmap.draw3_icon, 1));
        data.add(new DataModel(R.mipmap.draw4_icon, 1));
        data.add(new DataModel(R.mipmap.draw5_icon, 1));
        data.add(new DataModel(R.mipmap.draw6_icon, 1));
        return data;
    }

    /**
     * Builds fourteen items from ic_1 to ic_14. Only ic_1 and ic_3 are type 1 and the rest are
     * type 2, so an adapter keyed on type lays those two out differently.
     */
    public static List<DataModel> getDownData() {
        List<DataModel> data = new ArrayList<>();
        data.add(new DataModel(R.mipmap.ic_1, 1));
        data.add(new DataModel(R.mipmap.ic_2, 2));
        data.add(new DataModel(R.mipmap.ic_3, 1));
        data.add(new DataModel(R.mipmap.ic_4, 2));
        data.add(new DataModel(R.mipmap.ic_5, 2));
        data.add(new DataModel(R.mipmap.ic_6, 2));
        data.add(new DataModel(R.mipmap.ic_7, 2));
        data.add(new DataModel(R.mipmap.ic_8, 2));
        data.add(new DataModel(R.mipmap.ic_9, 2));
        data.add(new DataModel(R.mipmap.ic_10, 2));
        data.add(new DataModel(R.mipmap.ic_11, 2));
        data.add(new DataModel(R.mipmap.ic_12, 2));
        data.add(new DataModel(R.mipmap.ic_13, 2));
        data.add(new DataModel(R.mipmap.ic_14, 2));
        return data;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
