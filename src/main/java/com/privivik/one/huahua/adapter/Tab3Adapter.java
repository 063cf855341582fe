/*
 * Binds each path string to the image view of item_rcy through Glide; BaseQuickAdapter handles the
 * inflation and the list.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

/**
 * Image grid for Tab3Frament, one picture path per item.
 */
public class Tab3Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Tab3Adapter(List<String> data) {
        super(R.layout.item_rcy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(getContext()).load(item).into((ImageView) helper.findView(R.id.img));
    }
}
