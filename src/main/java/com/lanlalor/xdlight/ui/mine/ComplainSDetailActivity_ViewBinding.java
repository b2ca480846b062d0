/*
 * Connects ComplainSDetailActivity's seven view fields, five texts, the nine-grid and the title
 * bar, to their ids in the layout. unbind clears them. Binding must happen before the activity
 * touches any of them, which its onCreate does right after setContentView.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;
import com.zj.view.TitleView;

public class ComplainSDetailActivity_ViewBinding implements Unbinder {
  private ComplainSDetailActivity target;

  public ComplainSDetailActivity_ViewBinding(ComplainSDetailActivity target) {
    // The decor view is used as the root, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ComplainSDetailActivity_ViewBinding(ComplainSDetailActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The grid must be a NineGridlayout; a view of another class under this id makes the lookup
    // throw.
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'nineGridLayout'", NineGridlayout.class);
    target.replyTimeTv = Utils.findRequiredViewAsType(source, R.id.reply_time_tv, "field 'replyTimeTv'", TextView.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplainSDetailActivity target = this.target;
    // unbind may be called only once; later calls throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding keeps no reference to the activity after
    // unbinding.
    this.target = null;

    target.myTitleview = null;
    target.departmentTv = null;
    target.dateTv = null;
    target.contentTv = null;
    target.nineGridLayout = null;
    target.replyTimeTv = null;
    target.replyContentTv = null;
  }
}
