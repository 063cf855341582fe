/*
 * Shows media items as images in the item_rcy layout. Each MediaModel's path is passed to Glide,
 * which loads it into the img view without a placeholder, so the view stays empty until the image
 * arrives.
 */
package com.privivik.one.huahua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.entity.MediaModel;

import java.util.List;

public class RcfViewAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public RcfViewAdapter(List<MediaModel> data) {
        super(R.layout.item_rcy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.findView(R.id.img));
    }
}
