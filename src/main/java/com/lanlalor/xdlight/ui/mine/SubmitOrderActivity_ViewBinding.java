/*
 * Wires SubmitOrderActivity's view fields to their layout views by ID and sends submit-button
 * clicks to onViewClicked. The constructor has to run after the activity's layout is set, because
 * each lookup fails fast when its ID is not found under the root view. unbind undoes every
 * assignment, clears the click listener, and may be called only once.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind is detected.
     */
    private SubmitOrderActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View submitTv;

    /**
     * Searches the whole window from its decor view.
     */
    public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        View view;
        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
        target.remarksEdit = Utils.findRequiredViewAsType(source, R.id.remarks_edit, "field 'remarksEdit'", EditText.class);
        target.ordersImg = Utils.findRequiredViewAsType(source, R.id.orders_img, "field 'ordersImg'", ImageView.class);
        target.ordersNameTv = Utils.findRequiredViewAsType(source, R.id.orders_name_tv, "field 'ordersNameTv'", TextView.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        submitTv = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitOrderActivity target = this.target;
        // A second call throws instead of failing with a null pointer later.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.nameEdit = null;
        target.phoneEdit = null;
        target.addressEdit = null;
        target.remarksEdit = null;
        target.ordersImg = null;
        target.ordersNameTv = null;
        target.integralTv = null;
        target.numberTv = null;
        target.totalTv = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        submitTv.setOnClickListener(null);
        submitTv = null;
    }
}
