/*
 * Binds the timing screen. The constructor stores the title bar into the activity's field and
 * hooks the three gang rows to the activity's onClick through debouncing listeners, keeping each
 * row so unbind can detach it. unbind throws if it is called a second time; otherwise it nulls the
 * activity reference, the title bar field and each row's listener.
 */
package com.ralrelix.smart.ui.device.walltouchswitch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class WallTouchSwitchTimingActivity_ViewBinding implements Unbinder {
    private WallTouchSwitchTimingActivity target;
    private View llSwitchOneView;
    private View llSwitchTwoView;
    private View llSwitchThreeView;

    public WallTouchSwitchTimingActivity_ViewBinding(WallTouchSwitchTimingActivity target) {
        // Looks up views from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WallTouchSwitchTimingActivity_ViewBinding(final WallTouchSwitchTimingActivity target, View source) {
        this.target = target;


        // Throws if the layout has no title_bar of type TitleBar; the quoted text names the field
        // in that error.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);

        llSwitchOneView = Utils.findRequiredView(source, R.id.ll_switch_one, "method 'onClick'");
        llSwitchOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llSwitchTwoView = Utils.findRequiredView(source, R.id.ll_switch_two, "method 'onClick'");
        llSwitchTwoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llSwitchThreeView = Utils.findRequiredView(source, R.id.ll_switch_three, "method 'onClick'");
        llSwitchThreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WallTouchSwitchTimingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first is what makes a repeated unbind fail fast.
        this.target = null;
        target.title_bar = null;
        llSwitchOneView.setOnClickListener(null);
        llSwitchOneView = null;
        llSwitchTwoView.setOnClickListener(null);
        llSwitchTwoView = null;
        llSwitchThreeView.setOnClickListener(null);
        llSwitchThreeView = null;
    }
}
