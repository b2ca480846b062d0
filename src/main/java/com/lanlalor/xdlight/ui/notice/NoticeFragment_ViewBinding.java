/*
 * Binds NoticeFragment's view fields by id lookup in the given root view and sends debounced taps
 * on del_tv to onViewClicked. unbind clears those fields and the click listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.lanlalor.xdlight.ui.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  /**
   * Holds the del_tv view so unbind can remove its click listener after the fragment's own field
   * is cleared.
   */
  private View view2131296362;

  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field name if an id is missing or the view has
    // another type.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind fail the check above.
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.delTv = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
