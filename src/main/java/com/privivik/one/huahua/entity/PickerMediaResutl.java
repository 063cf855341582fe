/*
 * Holds the outcome of one picker request: the request code given at construction and the chosen
 * MediaModel items. isPicker starts false and becomes true on the first addData call, even when
 * the list passed is empty.
 */
package com.privivik.one.huahua.entity;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    private boolean isPicker = false;
    private final int requestCode;

    public PickerMediaResutl(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isPicker() {
        return isPicker;
    }

    public void addData(ArrayList<MediaModel> data) {
        this.isPicker = true;
        resultData.clear();
        resultData.addAll(data);
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
