/*
 * Shows each string in the list as an image that Glide loads into img in the item_tab2 layout,
 * with ic_empty displayed until loading completes.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Tab2Adapter(List<String> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string goes to Glide unchanged as its source.
        ImageView imageView = helper.findView(R.id.img);
        Glide.with(getContext()).load(item)
                .placeholder(R.mipmap.ic_empty).into(imageView);
    }
}
