/*
 * Connects RepertoryActivity's four @BindView fields to the views with the matching ids and sets
 * them back to null in unbind. Lookups fail at once if a view is missing or has the wrong type.
 * unbind can run only once.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class RepertoryActivity_ViewBinding implements Unbinder {
  private RepertoryActivity target;

  @UiThread
  public RepertoryActivity_ViewBinding(RepertoryActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepertoryActivity_ViewBinding(RepertoryActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepertoryActivity target = this.target;
    // Because target is set to null first, a second unbind call throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.rootLl = null;
  }
}
