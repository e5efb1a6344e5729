package com.ralrelix.smart.ui.device.walltouchswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

/**
 * Binds the detail screen's title, offline banner and three indicators. It also routes its eight
 * clickable rows to WallTouchSwitchDetailActivity.onClick.
 */
public class WallTouchSwitchDetailActivity_ViewBinding implements Unbinder {
    private WallTouchSwitchDetailActivity target;

    private View view7f0a0593;
    private View view7f0a05c4;
    private View view7f0a0630;
    private View view7f0a0633;
    private View view7f0a0631;
    private View view7f0a0802;
    private View view7f0a0877;
    private View view7f0a0801;


    public WallTouchSwitchDetailActivity_ViewBinding(WallTouchSwitchDetailActivity target) {
        // The window's decor view is the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public WallTouchSwitchDetailActivity_ViewBinding(final WallTouchSwitchDetailActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws at bind time if the id is absent from the layout or has
        // another view type. The field is never left null.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
        target.iv_switch_one = Utils.findRequiredViewAsType(source, R.id.iv_switch_one, "field 'iv_switch_one'", ImageView.class);
        target.iv_switch_two = Utils.findRequiredViewAsType(source, R.id.iv_switch_two, "field 'iv_switch_two'", ImageView.class);
        target.iv_switch_three = Utils.findRequiredViewAsType(source, R.id.iv_switch_three, "field 'iv_switch_three'", ImageView.class);
        // The description string only names the method in the error raised when the view is
        // missing.
        view7f0a0593 = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled this
        // one. This way a fast double tap does not publish the same toggle twice.
        view7f0a0593.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view7f0a05c4 = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
        view7f0a05c4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0630 = Utils.findRequiredView(source, R.id.ll_switch_one, "method 'onClick'");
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
        view7f0a0802 = Utils.findRequiredView(source, R.id.rl_all_on, "method 'onClick'");
        view7f0a0802.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0877 = Utils.findRequiredView(source, R.id.rl_timing, "method 'onClick'");
        view7f0a0877.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0801 = Utils.findRequiredView(source, R.id.rl_all_off, "method 'onClick'");
        view7f0a0801.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because target is cleared below on the first call.
        WallTouchSwitchDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_title = null;
        target.rl_offline = null;
        target.iv_switch_one = null;
        target.iv_switch_two = null;
        target.iv_switch_three = null;
        // Listeners are detached before the references are dropped, so the rows no longer point
        // back to the activity.
        view7f0a0593.setOnClickListener(null);
        view7f0a0593 = null;
        view7f0a05c4.setOnClickListener(null);
        view7f0a05c4 = null;
        view7f0a0630.setOnClickListener(null);
        view7f0a0630 = null;
        view7f0a0633.setOnClickListener(null);
        view7f0a0633 = null;
        view7f0a0631.setOnClickListener(null);
        view7f0a0631 = null;
        view7f0a0802.setOnClickListener(null);
        view7f0a0802 = null;
        view7f0a0877.setOnClickListener(null);
        view7f0a0877 = null;
        view7f0a0801.setOnClickListener(null);
        view7f0a0801 = null;

    }
}
