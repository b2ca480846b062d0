/*
 * Binds the registration screen's views to fields of a RegisterActivity and routes clicks on four
 * views to the activity's onViewClicked. The constructor looks up each view by id and attaches
 * debounced click listeners. It also keeps each clickable view in its own field so that unbind can
 * detach the listeners. unbind then nulls every field and both sides of the link.
 */
package com.lanlalor.xdlight.ui.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind finds null and throws.
   */
  private RegisterActivity target;

  /**
   * Each view2131... field keeps a view that got a click listener, so that unbind can remove that
   * listener after the target is gone.
   */
  private View view2131296407;

  private View view2131296571;

  private View view2131296572;

  private View view2131296586;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the activity's whole window by using the decor view as the root, so the activity's
    // content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // A required lookup throws IllegalStateException, naming this description, when the id is
    // absent. The head image is both stored in a field and made clickable.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    view2131296407 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameEdit = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'nickNameEdit'", ClearEditText.class);
    target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", ClearEditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", ClearEditText.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocolCheck'", CheckBox.class);
    // These three views only get click handling and have no field in the activity, and
    // onViewClicked receives the clicked view itself.
    view = Utils.findRequiredView(source, R.id.protocol_tv1, "method 'onViewClicked'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv2, "method 'onViewClicked'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is read and cleared before any field is nulled, so a repeated call stops here
    // instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.headImg = null;
    target.nickNameEdit = null;
    target.realNameEdit = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.protocolCheck = null;

    // Each listener is removed so the view no longer holds the anonymous listener and, through it,
    // the activity.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
