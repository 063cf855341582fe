/*
 * Loads each integer, taken as a drawable resource id, through Glide into the img view of
 * item_sticker2, showing ic_empty until the image appears.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

public class StickerAdapter2 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter2(@Nullable List<Integer> data) {
        super(R.layout.item_sticker2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Going through Glide rather than setImageResource lets Glide decode and cache the
        // resource off the main thread.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
    }
}
