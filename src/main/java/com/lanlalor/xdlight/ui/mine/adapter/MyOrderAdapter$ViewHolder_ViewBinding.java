/*
 * Connects a MyOrderAdapter.ViewHolder to its order row. The constructor looks up five text views,
 * the image container and three image views by id and stores them in the holder; the three images
 * go into one array in img1, img2, img3 order. unbind clears each field.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ViewHolder target;

  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ordersNumber = Utils.findRequiredViewAsType(source, R.id.orders_number, "field 'ordersNumber'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.imgLl = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'imgLl'", LinearLayout.class);
    // The array order fixes which slot MyOrderAdapter fills first: index 0 is img1, so an order's
    // first picture always lands in img1.
    target.imgs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.img1, "field 'imgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img2, "field 'imgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img3, "field 'imgs'", ImageView.class));
  }

  @Override
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so calling unbind again throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersNumber = null;
    target.statusTv = null;
    target.timeTv = null;
    target.numberTv = null;
    target.integralTv = null;
    target.imgLl = null;
    target.imgs = null;
  }
}
