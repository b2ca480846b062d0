/*
 * Wires UpdatePwdActivity's title bar and three password fields to their layout views by ID and
 * sends save-button clicks to onViewClicked. The constructor needs the layout already set, because
 * a missing ID makes the lookup fail at once. unbind clears the fields and the listener and throws
 * if called twice.
 */
package com.lanlalor.xdlight.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.zj.view.TitleView;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    private UpdatePwdActivity target;

    /**
     * Kept so unbind can remove the listener it installed on the save button.
     */
    private View saveView;

    /**
     * Searches the whole window from its decor view.
     */
    public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.originalPswEdit = Utils.findRequiredViewAsType(source, R.id.original_psw_edit, "field 'originalPswEdit'", EditText.class);
        target.newPswEdit = Utils.findRequiredViewAsType(source, R.id.new_psw_edit, "field 'newPswEdit'", EditText.class);
        target.confirmationPswEdit = Utils.findRequiredViewAsType(source, R.id.confirmation_psw_edit, "field 'confirmationPswEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
        saveView = view;
        // Debouncing drops a second tap that arrives while the first is still being handled, so a
        // double tap sends one password change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.originalPswEdit = null;
        target.newPswEdit = null;
        target.confirmationPswEdit = null;

        // Clearing the listener releases the reference to the activity held by the anonymous
        // class.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
