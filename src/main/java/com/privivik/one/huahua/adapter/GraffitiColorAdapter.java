/*
 * Shows a row of colour swatches, each tinting an image with its colour integer, and marks the
 * selected swatch using the inherited check position.
 */
package com.privivik.one.huahua.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public GraffitiColorAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_graffiti_color, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // riv_item1 appears only on the row whose looked-up position equals baseCheckPosition. The
        // constructor sets this to 0, so the first swatch starts checked.
        helper.setGone(R.id.riv_item1, getItemPosition(item) != baseCheckPosition);
        QMUIRadiusImageView riv = helper.getView(R.id.riv_item2);
        riv.setColorFilter(item);
    }
}
