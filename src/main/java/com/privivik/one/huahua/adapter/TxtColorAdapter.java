package com.privivik.one.huahua.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text colour swatches; each item is an ARGB colour int. The first one, white, is the text
 * field's starting colour, so it starts checked.
 */
public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public TxtColorAdapter() {
        super(R.layout.item_graffiti_color, getColors());
        baseCheckPosition = 0;
    }

    private static List<Integer> getColors() {
        List<Integer> list = new ArrayList<>();
        String[] colors = {"#ffffff", "#000000", "#ff1744", "#ff9100", "#ffea00", "#00e676",
                "#00b0ff", "#2979ff", "#d500f9", "#ff4081"};
        for (String color : colors) {
            list.add(Color.parseColor(color));
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The ring view is shown only on the checked swatch.
        helper.setGone(R.id.riv_item1, getItemPosition(item) != baseCheckPosition);
        QMUIRadiusImageView riv = helper.getView(R.id.riv_item2);
        riv.setColorFilter(item);
    }
}
