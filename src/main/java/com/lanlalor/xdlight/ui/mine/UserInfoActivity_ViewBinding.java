/*
 * Connects UserInfoActivity's annotated fields to the views of its layout and sends clicks on the
 * photo, city, birthday and password views to onViewClicked. It must be created after the
 * activity's content view is set, since views are looked up from the window's decor view. unbind
 * later clears every field and detaches the four click listeners, whose views it keeps for that
 * purpose.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * These four clickable views are held only so unbind can remove their listeners.
   */
  private View userPhotoImgView;

  private View userAddressTvView;

  private View ageRlView;

  private View updatePswRlView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description naming the field when the id is absent or the view has another
    // type, so layout ids and field types must match.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // Clickable views are fetched once and then cast, so the same reference serves as field,
    // listener owner and saved view.
    view = Utils.findRequiredView(source, R.id.user_photo_img, "field 'userPhotoImg' and method 'onViewClicked'");
    target.userPhotoImg = Utils.castView(view, R.id.user_photo_img, "field 'userPhotoImg'", ImageView.class);
    userPhotoImgView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_address_tv, "field 'userAddressTv' and method 'onViewClicked'");
    target.userAddressTv = Utils.castView(view, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    userAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobileText'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.real_name_tv, "field 'realNameTv'", TextView.class);
    target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", EditText.class);
    target.manBtn = Utils.findRequiredViewAsType(source, R.id.man_btn, "field 'manBtn'", RadioButton.class);
    target.womanBtn = Utils.findRequiredViewAsType(source, R.id.woman_btn, "field 'womanBtn'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age_rl, "field 'ageRl' and method 'onViewClicked'");
    target.ageRl = Utils.castView(view, R.id.age_rl, "field 'ageRl'", RelativeLayout.class);
    ageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_psw_rl, "field 'updatePswRl' and method 'onViewClicked'");
    target.updatePswRl = Utils.castView(view, R.id.update_psw_rl, "field 'updatePswRl'", RelativeLayout.class);
    updatePswRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.myTitleview = null;
    target.userPhotoImg = null;
    target.userNameTv = null;
    target.userNameEdit = null;
    target.userAddressTv = null;
    target.mobileText = null;
    target.emailTv = null;
    target.emailEdit = null;
    target.realNameTv = null;
    target.realNameEdit = null;
    target.manBtn = null;
    target.womanBtn = null;
    target.sexGroup = null;
    target.sexTv = null;
    target.ageTv = null;
    target.ageRl = null;
    target.updatePswRl = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    userPhotoImgView.setOnClickListener(null);
    userPhotoImgView = null;
    userAddressTvView.setOnClickListener(null);
    userAddressTvView = null;
    ageRlView.setOnClickListener(null);
    ageRlView = null;
    updatePswRlView.setOnClickListener(null);
    updatePswRlView = null;
  }
}
