/*
 * Shows each integer in the list as a drawable resource id set directly on iv_item in the
 * item_sticker layout, with no selection state or click handling.
 */
package com.privivik.one.huahua.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public StickerAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
