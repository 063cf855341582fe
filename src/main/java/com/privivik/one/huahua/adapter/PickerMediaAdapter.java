/*
 * Shows a grid of media items for a picker, where a tap toggles an item in checkModels, an ordered
 * selection capped at maxCheckSize. The adapter registers itself as its own click listener, so
 * selection works without outside wiring. Callers read the result through getCheckModels and may
 * set a Listener to learn when the cap refuses a new pick. With a cap of one, a new tap replaces
 * the earlier pick instead of being refused.
 */
package com.privivik.one.huahua.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privivik.one.huahua.R;
import com.privivik.one.huahua.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final int maxCheckSize;
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();

    private Listener mListener;

    public PickerMediaAdapter(@Nullable List<MediaModel> data, int maxCheckSize) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
    }

    /**
     * Starts from a copy of the given selections, such as picks made earlier. The caller's list
     * itself is not kept.
     */
    public PickerMediaAdapter(@Nullable List<MediaModel> data, int maxCheckSize, ArrayList<MediaModel> checkModels) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
        this.checkModels.clear();
        this.checkModels.addAll(checkModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 iv = helper.getView(R.id.qiv2_item);
        // Items with flag 1 show the fixed audio icon, centred, instead of a thumbnail loaded from
        // their path.
        if (item.getFlag() == 1) {
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(R.drawable.icon_audio);
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(iv);
        }
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.clearFocus();
        // The checked state is set from checkModels on every bind because rows are recycled.
        // contains depends on how MediaModel defines equality.
        checkBox.setChecked(checkModels.contains(item));
        TextView tvDuration = helper.getView(R.id.tv_item);
        // The duration label is hidden for flag 0 and shown for any other flag.
        if (item.getFlag() == 0) {
            tvDuration.setVisibility(View.GONE);
        } else {
            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(item.getDuration());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel model = getItem(position);
        if (checkModels.contains(model)) {
            checkModels.remove(model);
            notifyItemChanged(position);
        } else {
            // Single-pick mode. For example, if item 3 is checked and item 7 is tapped, item 3 is
            // cleared and its row redrawn, then item 7 is added and redrawn.
            if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {
                int checkedPosition = getItemPosition(checkModels.get(0));
                checkModels.clear();
                notifyItemChanged(checkedPosition);
                checkModels.add(model);
                notifyItemChanged(position);
            } else if (checkModels.size() == maxCheckSize) {
                if (mListener != null) {
                    mListener.maxPickerPrompt();
                }
            } else {
                checkModels.add(model);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection the rows
     * display.
     */
    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public interface Listener {
        void maxPickerPrompt();
    }
}
