/*
 * Shows each string in the list as an image that Glide loads into img in the item_tab2_2 layout,
 * with ic_empty displayed until loading completes.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

public class Tab2Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public Tab2Adapter2(List<String> data) {
        super(R.layout.item_tab2_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string goes to Glide unchanged as its source.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
    }
}
