/*
 * Shows colour swatches by painting each row's GradientDrawable background with the item colour
 * and a 1dp border. It tracks one checked index whose row shows the iv_item check icon.
 */
package com.privivik.one.huahua.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PictureEdit1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int checkPosition = 0;
    public PictureEdit1Adapter(@Nullable List<Integer> data) {
        super(R.layout.item_picture_edit1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        View view = helper.getView(R.id.v_item);
        // The cast requires the background of v_item to be a GradientDrawable. That drawable is
        // then changed in place on every bind.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        // White gets a fixed grey border instead of one matching its fill.
        if (item != Color.WHITE) {
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), item);
        } else {
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), Color.parseColor("#C5C5C5"));
        }
        drawable.setColor(item);
        // setVisible hides the icon as invisible rather than gone, so unchecked rows keep their
        // size.
        helper.setVisible(R.id.iv_item, checkPosition == getItemPosition(item));
    }

    /**
     * There is no check for an unchanged index, so setting 2 while 2 is checked redraws row 2
     * twice.
     */
    public void setCheckPosition(int checkPosition) {
        int oldPosition = this.checkPosition;
        this.checkPosition = checkPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.checkPosition);
    }
}
