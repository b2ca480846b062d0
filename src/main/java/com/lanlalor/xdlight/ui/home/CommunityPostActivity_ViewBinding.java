/*
 * ButterKnife view binding for CommunityPostActivity. The constructor looks up each required view
 * in the source, casts it into the target's field, and points four clickable views at one shared
 * debouncing listener that forwards to target.onViewClicked. It keeps its own references to those
 * four views, so unbind can remove their listeners before clearing all target fields and itself.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.lanlalor.xdlight.view.ResizeRelativeLayout;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class CommunityPostActivity_ViewBinding implements Unbinder {
  private CommunityPostActivity target;

  private View commentSubmitView;

  private View searchView;

  private View toSearchView;

  private View delView;

  /**
   * Binds against the activity's decor view, so setContentView must already have been called.
   */
  public CommunityPostActivity_ViewBinding(CommunityPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityPostActivity_ViewBinding(final CommunityPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, if the id is missing or the
    // view is of another type.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.commentEidt = Utils.findRequiredViewAsType(source, R.id.comment_eidt, "field 'commentEidt'", EditText.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", ClearEditText.class);
    target.rootRrl = Utils.findRequiredViewAsType(source, R.id.root_rrl, "field 'rootRrl'", ResizeRelativeLayout.class);
    // One listener instance serves all four views; ButterKnife's DebouncingOnClickListener drops
    // clicks that arrive in quick succession.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.comment_submit_img, "field 'commentSubmitImg' and method 'onViewClicked'");
    target.commentSubmitImg = Utils.castView(view, R.id.comment_submit_img, "field 'commentSubmitImg'", ImageView.class);
    commentSubmitView = view;
    view.setOnClickListener(onViewClicked);
    // search_img has no target field; only its click is wired, and searchView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(onViewClicked);
    // to_search_view is stored as a plain View, both on the target and here.
    view = Utils.findRequiredView(source, R.id.to_search_view, "field 'toSearchView' and method 'onViewClicked'");
    target.toSearchView = view;
    toSearchView = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    delView = view;
    view.setOnClickListener(onViewClicked);
  }

  @Override
  public void unbind() {
    CommunityPostActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.commentEidt = null;
    target.commentLl = null;
    target.searchLl = null;
    target.contentEdit = null;
    target.rootRrl = null;
    target.commentSubmitImg = null;
    target.toSearchView = null;
    target.delTv = null;

    // Listeners are removed so the views no longer hold the listener, which refers to the target
    // activity.
    commentSubmitView.setOnClickListener(null);
    commentSubmitView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    toSearchView.setOnClickListener(null);
    toSearchView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
