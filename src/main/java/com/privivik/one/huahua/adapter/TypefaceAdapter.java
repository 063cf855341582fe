package com.privivik.one.huahua.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

/**
 * Font choices, each drawn as a sample in its own font. "" is the default typeface; any other
 * item is a font path inside assets.
 */
public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {
    public TypefaceAdapter(@Nullable List<String> data) {
        super(R.layout.item_typeface, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_item);
        tv.setTypeface(item.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), item));
        // The checked font is marked in the app colour, the others in white.
        tv.setTextColor(getItemPosition(item) == baseCheckPosition
                ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.WHITE);
    }
}
