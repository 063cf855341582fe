/*
 * Assigns DongTaiActivity's list1, topBar and bannerView fields by resource ID from the source
 * view, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view. All three views are required, so a missing ID or a different view type fails binding
 * with the field named.
 */
package com.privivik.one.huahua.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privivik.one.huahua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DongTaiActivity_ViewBinding implements Unbinder {
  private DongTaiActivity target;

  public DongTaiActivity_ViewBinding(DongTaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DongTaiActivity_ViewBinding(DongTaiActivity target, View source) {
    this.target = target;

    target.list1 = Utils.findRequiredViewAsType(source, R.id.list, "field 'list1'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DongTaiActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.topBar = null;
    target.bannerView = null;
  }
}
