/*
 * Binds a Tab2Frament to its inflated layout. The constructor fills the fragment's list2 field and
 * finds five clickable views (img1 to img4 and more), sending every click to the fragment's single
 * onClick method. It keeps each clicked view in a field so unbind can later detach its listener.
 * unbind clears the fragment field and all held views, and calling it a second time throws.
 */
package com.privivik.one.huahua.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privivik.one.huahua.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;
    private View img1View;
    private View img2View;
    private View img3View;
    private View img4View;
    private View moreView;

    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        this.target = target;
        // Throws if list2 is missing or is not a RecyclerView; the quoted text appears in that
        // error message.
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
        View view;
        // The same local is reused for each view, and each view is also stored in its own field
        // because unbind needs it after the constructor returns.
        view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
        img1View = view;
        // Butterknife's debouncing listener ignores a click that arrives before the previously
        // handled click has been reset, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
        img2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
        img3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img4, "method 'onClick'");
        img4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Tab2Frament target = this.target;
        // A null target marks bindings as already released, so this method can run at most once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.list2 = null;
        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding cannot call back into the fragment.
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        img4View.setOnClickListener(null);
        img4View = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
