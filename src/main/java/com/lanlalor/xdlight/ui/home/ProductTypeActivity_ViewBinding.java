/*
 * Connects ProductTypeActivity's view fields to the views in its layout and routes clicks on
 * show_img and del_tv to onViewClicked. unbind detaches those listeners and nulls the fields.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class ProductTypeActivity_ViewBinding implements Unbinder {
  private ProductTypeActivity target;

  private View showImgView;

  private View delTvView;

  /**
   * Uses the activity window's decor view as the root to search for views.
   */
  public ProductTypeActivity_ViewBinding(ProductTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductTypeActivity_ViewBinding(final ProductTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so every
    // field bound here is non-null afterwards.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.show_img, "field 'showImg' and method 'onViewClicked'");
    target.showImg = Utils.castView(view, R.id.show_img, "field 'showImg'", ImageView.class);
    // The raw views are kept so that unbind can remove their click listeners.
    showImgView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // double tap does not open the delete dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDrawerlayout = Utils.findRequiredViewAsType(source, R.id.mDrawerlayout, "field 'mDrawerlayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    ProductTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.typeText = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.showImg = null;
    target.delTv = null;
    target.mDrawerlayout = null;

    showImgView.setOnClickListener(null);
    showImgView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
