/*
 * Wires a login screen's views into the activity's fields and routes clicks on the password eye
 * icon, the register text and the login button to the activity's single onViewClicked handler. The
 * constructor looks up each view by id under a root view. unbind reverses every binding, so it may
 * be called at most once after construction.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can detach the click listener from the eye icon; the two fields below play
   * the same role for the register text and the login button.
   */
  private View view2131296385;

  private View view2131296587;

  private View view2131296461;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", ClearEditText.class);
    // The same view both fills the eyeImg field and gets a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.eye_img, "field 'eyeImg' and method 'onViewClicked'");
    target.eyeImg = Utils.castView(view, R.id.eye_img, "field 'eyeImg'", ImageView.class);
    view2131296385 = view;
    // The debouncing listener drops rapid repeat taps and forwards the tapped view itself, so
    // onViewClicked receives the eye icon, register text or login button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rememberPswCheck = Utils.findRequiredViewAsType(source, R.id.remember_psw_check, "field 'rememberPswCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.phoneEdit = null;
    target.passwordEdit = null;
    target.eyeImg = null;
    target.rememberPswCheck = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
