/*
 * Shows each string in the list as an image that Glide loads into img, reusing the item_meme_2
 * layout and showing ic_empty until loading finishes.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareAdapter(List<String> data) {
        super(R.layout.item_meme_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string goes to Glide unchanged as its source.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
    }
}
