/*
 * Connects the views of a comment row to the fields of CommunityPDetailAdapter.Holder by resource
 * id, and clears them again. The constructor looks up each id in the row view. If a view is
 * missing or has the wrong type, the lookup throws, and the quoted field name appears in the
 * message. unbind nulls the stored holder first, so it works only once.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.commentlistview.CommentListTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityPDetailAdapter$Holder_ViewBinding implements Unbinder {
  private CommunityPDetailAdapter.Holder target;

  public CommunityPDetailAdapter$Holder_ViewBinding(CommunityPDetailAdapter.Holder target,
      View source) {
    this.target = target;

    target.userPhotoImg = Utils.findRequiredViewAsType(source, R.id.user_photo_img, "field 'userPhotoImg'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    // lineView is fetched as a plain View with no type check, because the holder field is declared
    // as View.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", CommentListTextView.class);
  }

  @Override
  public void unbind() {
    CommunityPDetailAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoImg = null;
    target.userNameTv = null;
    target.timeTv = null;
    target.commentTv = null;
    target.replyTv = null;
    target.lineView = null;
    target.commentList = null;
  }
}
