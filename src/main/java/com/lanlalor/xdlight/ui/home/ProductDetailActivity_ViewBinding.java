/*
 * Fills ProductDetailActivity's view fields and sends clicks on the search and error-back labels
 * to its onViewClicked. The constructor looks up each view by id under the source view. It keeps
 * the two clickable views in its own fields so that unbind can remove their listeners. unbind
 * nulls the activity fields, detaches both listeners and refuses to run a second time.
 */
package com.lanlalor.xdlight.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Kept only so that unbind can detach the search label's click listener.
   */
  private View searchView;

  /**
   * Kept only so that unbind can detach the error-back label's click listener.
   */
  private View errorBackView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The window's decor view is the search root, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.myTitleview, "field 'myTitleview'", TitleView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.product_type_tv, "field 'productTypeTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    target.attrLl = Utils.findRequiredViewAsType(source, R.id.attr_ll, "field 'attrLl'", LinearLayout.class);
    // findRequiredView fails if the id is absent; its message names both the field and the click
    // method. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick. It passes on
    // the clicked view, so onViewClicked receives which label was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_back_tv, "field 'errorBackTv' and method 'onViewClicked'");
    target.errorBackTv = Utils.castView(view, R.id.error_back_tv, "field 'errorBackTv'", TextView.class);
    errorBackView = view;
    // Same routing as the search label: both labels end in the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.banner = null;
    target.productTypeTv = null;
    target.introduceTv = null;
    target.attrLl = null;
    target.searchTv = null;
    target.errorBackTv = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    searchView.setOnClickListener(null);
    searchView = null;
    errorBackView.setOnClickListener(null);
    errorBackView = null;
  }
}
