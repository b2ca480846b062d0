/*
 * Binds three views of ProductCentreActivity to its fields and clears them again in unbind. The
 * one-argument constructor searches from the window's decor view. unbind may run only once; a
 * second call throws.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.teltetra.view.base.CustomViewPager;
import com.zj.view.TitleView;

public class ProductCentreActivity_ViewBinding implements Unbinder {
  private ProductCentreActivity target;

  public ProductCentreActivity_ViewBinding(ProductCentreActivity target) {
    // The decor view is searched, so the activity's content view must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCentreActivity_ViewBinding(ProductCentreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.customViewpager = Utils.findRequiredViewAsType(source, R.id.custom_viewpager, "field 'customViewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    ProductCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind reach the IllegalStateException above.
    this.target = null;

    target.myTitleview = null;
    target.tablayout = null;
    target.customViewpager = null;
  }
}
