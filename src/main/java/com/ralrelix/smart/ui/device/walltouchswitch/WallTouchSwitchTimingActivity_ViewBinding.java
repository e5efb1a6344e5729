package com.ralrelix.smart.ui.device.walltouchswitch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

/**
 * Binds the timing screen's title bar and its three switch rows to
 * WallTouchSwitchTimingActivity.onClick.
 */
public class WallTouchSwitchTimingActivity_ViewBinding implements Unbinder {
    private WallTouchSwitchTimingActivity target;
    private View view7f0a0630;
    private View view7f0a0633;
    private View view7f0a0631;

    public WallTouchSwitchTimingActivity_ViewBinding(WallTouchSwitchTimingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WallTouchSwitchTimingActivity_ViewBinding(final WallTouchSwitchTimingActivity target, View source) {
        this.target = target;


        // Throws at bind time if the layout lacks title_bar or it is not a TitleBar. initView
        // passes this field straight to initTitleBar.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);

        view7f0a0630 = Utils.findRequiredView(source, R.id.ll_switch_one, "method 'onClick'");
        // Each row is debounced. Clicks arriving before the main thread handles the first one do
        // not open DeviceTimingActivity a second time.
        view7f0a0630.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0633 = Utils.findRequiredView(source, R.id.ll_switch_two, "method 'onClick'");
        view7f0a0633.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0631 = Utils.findRequiredView(source, R.id.ll_switch_three, "method 'onClick'");
        view7f0a0631.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WallTouchSwitchTimingActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title_bar = null;
        // Each row's listener is removed before its reference is dropped, so the rows stop holding
        // the activity after unbind.
        view7f0a0630.setOnClickListener(null);
        view7f0a0630 = null;
        view7f0a0633.setOnClickListener(null);
        view7f0a0633 = null;
        view7f0a0631.setOnClickListener(null);
        view7f0a0631 = null;
    }
}
