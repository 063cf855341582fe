/*
 * Binds filter types to rows, showing each filter's thumbnail and name from FilterTypeHelper and
 * marking the row at the inherited checked position.
 */
package com.privivik.one.huahua.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter(@Nullable List<MagicFilterType> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.qiv2_item, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // The check icon iv_item stays visible only on the row whose position, found by looking
        // the item up in the data, equals baseCheckPosition.
        helper.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(item));
    }
}
