/*
 * Tracks one checked row index for a BaseQuickAdapter list, starting at row 0. Subclasses read
 * baseCheckPosition while binding rows to mark the checked one.
 */
package com.privivik.one.huahua.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int baseCheckPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Moves the mark and redraws only the old and new rows. For example, moving from 1 to 4
     * refreshes rows 1 and 4, while moving from 4 to 4 returns false and redraws nothing.
     */
    public boolean updateCheckPosition(int baseCheckPosition) {
        int position = this.baseCheckPosition;
        if (position == baseCheckPosition) return false;
        this.baseCheckPosition = baseCheckPosition;
        notifyItemChanged(position);
        notifyItemChanged(this.baseCheckPosition);
        return true;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
