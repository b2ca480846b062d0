/*
 * Connects the views of a post row to the fields of CommunityPostAdapter.Holder by resource id,
 * and releases them on unbind. The constructor looks up each required view in the row's root and
 * checks it against the field's type. A missing or mistyped view throws at holder creation, with
 * the quoted field name in the message. This catches layout mismatches before any data is bound.
 * unbind first drops the stored holder, then nulls every bound field. A repeated call finds the
 * stored holder already cleared and throws IllegalStateException.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.commentlistview.CommentListTextView;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;

public class CommunityPostAdapter$Holder_ViewBinding implements Unbinder {
  private CommunityPostAdapter.Holder target;

  public CommunityPostAdapter$Holder_ViewBinding(CommunityPostAdapter.Holder target, View source) {
    this.target = target;

    // Here the avatar is checked only as an ImageView, so any ImageView subclass in the layout
    // satisfies it.
    target.userPhotoImg = Utils.findRequiredViewAsType(source, R.id.user_photo_img, "field 'userPhotoImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.releaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'releaseTimeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'nineGridLayout'", NineGridlayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.commentNumberTv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'commentNumberTv'", TextView.class);
    // The three LinearLayouts are the click targets for comment, praise and collect. The TextViews
    // inside them only show selected state and counts.
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    target.praiseNumberTv = Utils.findRequiredViewAsType(source, R.id.praise_number_tv, "field 'praiseNumberTv'", TextView.class);
    target.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.collectNumberTv = Utils.findRequiredViewAsType(source, R.id.collect_number_tv, "field 'collectNumberTv'", TextView.class);
    target.collectLl = Utils.findRequiredViewAsType(source, R.id.collect_ll, "field 'collectLl'", LinearLayout.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", CommentListTextView.class);
    // checkRl is the selection box that the adapter shows only in delete mode.
    target.checkRl = Utils.findRequiredViewAsType(source, R.id.check_rl, "field 'checkRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommunityPostAdapter.Holder target = this.target;
    // Fails fast on a second unbind, because the stored target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoImg = null;
    target.userNameTv = null;
    target.releaseTimeTv = null;
    target.contentTv = null;
    target.nineGridLayout = null;
    target.commentTv = null;
    target.commentNumberTv = null;
    target.commentLl = null;
    target.praiseTv = null;
    target.praiseNumberTv = null;
    target.praiseLl = null;
    target.collectTv = null;
    target.collectNumberTv = null;
    target.collectLl = null;
    target.commentList = null;
    target.checkRl = null;
  }
}
