/*
 * Binds the title bar, list and pull-to-refresh frame of a FeedbackFragment by id, throwing if any
 * one is missing. unbind nulls them again.
 */
package com.lanlalor.xdlight.ui.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind throw here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
