/*
 * Looks up the feedback screen's title view and text field in a root view, the decor view by
 * default, and assigns them to the activity's fields. unbind() nulls them and throws if it has
 * already been called. There are no click bindings, so there are no listeners to remove.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class MyFeedBackActivity_ViewBinding implements Unbinder {
  private MyFeedBackActivity target;

  public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    MyFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.contentEdit = null;
  }
}
