/*
 * Connects InventorySearchActivity's four @BindView fields and its search_img click handler to
 * views found under a source view, and undoes this in unbind. Each lookup fails with a message
 * naming the field when a required view is missing or has the wrong type, and unbind may run only
 * once.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class InventorySearchActivity_ViewBinding implements Unbinder {
    private InventorySearchActivity target;

    /**
     * Kept so that unbind can detach the click listener from the search_img view.
     */
    private View view2131296632;

    @UiThread
    public InventorySearchActivity_ViewBinding(InventorySearchActivity target) {
        // Without an explicit source, the window's decor view is searched, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InventorySearchActivity_ViewBinding(final InventorySearchActivity target, View source) {
        this.target = target;

        View view;
        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", ClearEditText.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
        view2131296632 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InventorySearchActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.contentEdit = null;
        target.flowlayout = null;
        target.mRecyclerview = null;

        view2131296632.setOnClickListener(null);
        view2131296632 = null;
    }
}
