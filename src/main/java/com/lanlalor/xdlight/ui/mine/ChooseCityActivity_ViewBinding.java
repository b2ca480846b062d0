/*
 * Connects ChooseCityActivity's view fields to its layout by id: the title bar, the search box,
 * the hot-city and city lists, the letter overlay, the search text and the side bar. unbind sets
 * the same seven fields back to null. It can run only once per binding.
 */
package com.lanlalor.xdlight.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.ClearEditText;
import com.zj.view.MySideBar;
import com.zj.view.TitleView;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    // Delegates with the decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view absent from the layout, or of another class, makes binding
    // fail with the quoted field name rather than leaving the field null.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    // There are two separate RecyclerViews, hot cities and all cities, and each needs its own id
    // in the layout.
    target.hotCityRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_city_recyclerview, "field 'hotCityRecyclerview'", RecyclerView.class);
    target.cityRecyclerview = Utils.findRequiredViewAsType(source, R.id.city_recyclerview, "field 'cityRecyclerview'", RecyclerView.class);
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.slidebar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'slidebar'", MySideBar.class);
  }

  @Override
  public void unbind() {
    ChooseCityActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.searchEdit = null;
    target.hotCityRecyclerview = null;
    target.cityRecyclerview = null;
    target.tvLetterOverlay = null;
    target.searchText = null;
    target.slidebar = null;
  }
}
