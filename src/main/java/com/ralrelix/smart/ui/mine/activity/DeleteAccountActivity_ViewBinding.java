/*
 * Binds a DeleteAccountActivity to its layout. It fills the activity's title bar and cancel-time
 * text fields and routes delete-button clicks to the activity's onClick; unbind reverses both and
 * may run only once.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    private DeleteAccountActivity target;

    /**
     * Kept only so unbind can detach the listener, since the activity holds no field for the
     * button.
     */
    private View deleteAccountBtnView;

    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
        this.target = target;

        View view;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.cancel_time = Utils.findRequiredViewAsType(source, R.id.cancel_time, "field 'cancel_time'", TextView.class);

        view = Utils.findRequiredView(source, R.id.delete_account_btn, "method 'onClick'");
        deleteAccountBtnView = view;
        // The debouncing listener swallows a repeat tap that arrives before the previous click is
        // handled, so a quick double tap opens the confirmation dialog once.
        deleteAccountBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteAccountActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_bar = null;
        target.cancel_time = null;

        deleteAccountBtnView.setOnClickListener(null);
        deleteAccountBtnView = null;
    }
}
