/*
 * Connects AboutActivity's view fields to the views in its layout by id, and clears those fields
 * again on unbind. It sets seven fields. protocolTv1 and protocolTv2 are not among them, which is
 * why the activity looks those two up itself.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no view given, the search starts at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type; the quoted field name appears in that error.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    target.appVerTv = Utils.findRequiredViewAsType(source, R.id.app_ver_tv, "field 'appVerTv'", TextView.class);
    target.httpAddressTv = Utils.findRequiredViewAsType(source, R.id.http_address_tv, "field 'httpAddressTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this object no longer holds
    // the activity.
    this.target = null;

    target.myTitleview = null;
    target.logoImg = null;
    target.appVerTv = null;
    target.httpAddressTv = null;
    target.mobileTv = null;
    target.emailTv = null;
    target.contentTv = null;
  }
}
