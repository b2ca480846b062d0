/*
 * Binds the collection screen's title view and three module rows from a root view into the
 * activity's fields. Taps on any row go to the activity's onViewClicked, which switches on the
 * view id. The one-argument constructor uses the activity window's decor view as the root;
 * unbind() releases the fields and listeners and may be called only once.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Row views are kept apart from the activity fields so their listeners can still be removed in
   * unbind() after those fields are nulled.
   */
  private View itemLl1View;
  private View itemLl2View;
  private View itemLl3View;

  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    View view;
    // Throws if the layout has no item_ll1 or it is not a LinearLayout, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.item_ll1, "field 'itemLl1' and method 'onViewClicked'");
    target.itemLl1 = Utils.castView(view, R.id.item_ll1, "field 'itemLl1'", LinearLayout.class);
    itemLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ll2, "field 'itemLl2' and method 'onViewClicked'");
    target.itemLl2 = Utils.castView(view, R.id.item_ll2, "field 'itemLl2'", LinearLayout.class);
    itemLl2View = view;
    // Debounced, so repeat taps before the listener re-enables itself do not start the product
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ll3, "field 'itemLl3' and method 'onViewClicked'");
    target.itemLl3 = Utils.castView(view, R.id.item_ll3, "field 'itemLl3'", LinearLayout.class);
    itemLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.itemLl1 = null;
    target.itemLl2 = null;
    target.itemLl3 = null;

    // Removing the listeners drops each listener's reference to the activity.
    itemLl1View.setOnClickListener(null);
    itemLl1View = null;
    itemLl2View.setOnClickListener(null);
    itemLl2View = null;
    itemLl3View.setOnClickListener(null);
    itemLl3View = null;
  }
}
