/*
 * Connects an IntegralMallAdapter.ViewHolder to its row view. The constructor looks up mall_img,
 * mall_name_tv and prompt_tv in the source view and assigns them to the holder's fields, failing
 * if any is missing or of the wrong type. unbind clears those fields again.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;

public class IntegralMallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralMallAdapter.ViewHolder target;

  public IntegralMallAdapter$ViewHolder_ViewBinding(IntegralMallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mallImg = Utils.findRequiredViewAsType(source, R.id.mall_img, "field 'mallImg'", ImageView.class);
    target.mallNameTv = Utils.findRequiredViewAsType(source, R.id.mall_name_tv, "field 'mallNameTv'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralMallAdapter.ViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallImg = null;
    target.mallNameTv = null;
    target.promptTv = null;
  }
}
