/*
 * Binds HomeFrament's views for ButterKnife. It looks up list1 and list2 in the inflated layout
 * and wires img1, img2, img3 and more to the fragment's onClick through debouncing listeners.
 * unbind undoes all of this exactly once. The click views are kept in fields so that unbind can
 * reach them.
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

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View img1View;

  private View img2View;

  private View img3View;

  private View moreView;

  @UiThread
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type, and
    // the field name appears in the message.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
    img1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, so a
    // quick double tap does not start two ads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more button shares onClick with the three images. The fragment tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrament target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer point at the destroyed view tree.
    target.list1 = null;
    target.list2 = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture target.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
