/*
 * Looks up the detail screen's views inside a root view and stores them in the activity's fields.
 * Clicks on the add, subtract and order-commit buttons all go to the activity's single
 * onViewClicked handler, which tells them apart by the clicked view. The one-argument constructor
 * uses the window's decor view as the root. unbind() reverses all of this and may run only once
 * per binding.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

public class IntegralMallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as released, so a second unbind()
   * throws.
   */
  private IntegralMallDetailActivity target;

  /**
   * These button views are kept apart from the activity's typed fields so unbind() can still
   * remove their click listeners after those fields are nulled.
   */
  private View addBtnView;
  private View subtractBtnView;
  private View orderCommitBtnView;

  public IntegralMallDetailActivity_ViewBinding(IntegralMallDetailActivity target) {
    // Searches the whole window, so the activity must have set its content view before this runs;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralMallDetailActivity_ViewBinding(final IntegralMallDetailActivity target,
      View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.inventoryTv = Utils.findRequiredViewAsType(source, R.id.inventory_tv, "field 'inventoryTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    target.myIntegralTv = Utils.findRequiredViewAsType(source, R.id.my_integral_tv, "field 'myIntegralTv'", TextView.class);
    View view;
    // The view is found once as a plain View and then cast, so the same object serves both the
    // field and the listener. A missing id or a wrong type throws, with the quoted description in
    // the message.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so rapid taps
    // on add give one onViewClicked call instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subtract_btn, "field 'subtractBtn' and method 'onViewClicked'");
    target.subtractBtn = Utils.castView(view, R.id.subtract_btn, "field 'subtractBtn'", Button.class);
    subtractBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.consumptionIntegraTv = Utils.findRequiredViewAsType(source, R.id.consumption_integra_tv, "field 'consumptionIntegraTv'", TextView.class);
    target.descriptionGoodsTv = Utils.findRequiredViewAsType(source, R.id.description_goods_tv, "field 'descriptionGoodsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_commit_btn, "field 'orderCommitBtn' and method 'onViewClicked'");
    target.orderCommitBtn = Utils.castView(view, R.id.order_commit_btn, "field 'orderCommitBtn'", Button.class);
    orderCommitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralMallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.banner = null;
    target.shopNameTv = null;
    target.inventoryTv = null;
    target.unitTv = null;
    target.myIntegralTv = null;
    target.addBtn = null;
    target.numTv = null;
    target.subtractBtn = null;
    target.consumptionIntegraTv = null;
    target.descriptionGoodsTv = null;
    target.orderCommitBtn = null;

    // Each anonymous listener holds the activity as its target, so the listeners are removed to
    // stop the views keeping the activity reachable.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    subtractBtnView.setOnClickListener(null);
    subtractBtnView = null;
    orderCommitBtnView.setOnClickListener(null);
    orderCommitBtnView = null;
  }
}
