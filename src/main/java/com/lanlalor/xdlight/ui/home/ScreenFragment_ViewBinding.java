/*
 * Connects ScreenFragment's three bound fields to views inside the fragment's root view and sets
 * them back to null in unbind. The status bar spacer is looked up as a plain View and the other
 * two are checked against their types. A missing view fails at bind time. unbind can run only
 * once, and the fragment binds again on each onCreateView.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;

public class ScreenFragment_ViewBinding implements Unbinder {
  private ScreenFragment target;

  @UiThread
  public ScreenFragment_ViewBinding(ScreenFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.screenTypeText = Utils.findRequiredViewAsType(source, R.id.screen_type_text, "field 'screenTypeText'", TextView.class);
    target.screenRecyclerview = Utils.findRequiredViewAsType(source, R.id.screen_recyclerview, "field 'screenRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.statusBarView = null;
    target.screenTypeText = null;
    target.screenRecyclerview = null;
  }
}
