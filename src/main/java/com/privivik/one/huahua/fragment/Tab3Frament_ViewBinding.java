/*
 * Fills Tab3Frament's three bound fields (the top bar, the iv_make image and the list) from the
 * source view, and sets them back to null on unbind. Each lookup throws if its id is missing or
 * the view has the wrong type. After the first unbind, a second call throws.
 */
package com.privivik.one.huahua.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privivik.one.huahua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
    private Tab3Frament target;

    @UiThread
    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_make = Utils.findRequiredViewAsType(source, R.id.iv_make, "field 'iv_make'", ImageView.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tab3Frament target = this.target;
        // The target is nulled first, so a repeated unbind is detected instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.iv_make = null;
        target.list1 = null;
    }
}
