package com.privivik.one.huahua.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;

import java.util.List;

/**
 * Font choices; each item is a font asset path, and empty means the default typeface.
 */
public class PictureEdit2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int checkPosition = 0;
    public PictureEdit2Adapter(@Nullable List<String> data) {
        super(R.layout.item_picture_edit2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_item);
        if (checkPosition == getItemPosition(item)) {
            tv.setBackgroundResource(R.drawable.bg_picture_edit_item_select2);
        } else {
            tv.setBackgroundResource(R.drawable.bg_picture_edit_item_select1);
        }
        // The font file is read off the main thread. The result is then posted back to the view,
        // since views may only be changed on the UI thread, unless the view has been bound to
        // another row meanwhile.
        tv.setTag(item);
        new Thread(() -> {
            Typeface typeface = TextUtils.isEmpty(item)? Typeface.DEFAULT:
                    Typeface.createFromAsset(getContext().getAssets(), item);
            tv.post(() -> {
                if (item.equals(tv.getTag())) tv.setTypeface(typeface);
            });
        }).start();
    }

    /**
     * Both rows are always redrawn, even when the index is unchanged.
     */
    public void setCheckPosition(int checkPosition) {
        int oldPosition = this.checkPosition;
        this.checkPosition = checkPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.checkPosition);
    }
}
