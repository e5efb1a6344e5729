/*
 * Connects WallTouchSwitchDetailActivity to its layout. The constructor looks up five views and
 * stores them straight into the activity's package-visible fields. It then attaches a click
 * listener to eight clickable containers, each forwarding to the activity's single onClick, which
 * tells them apart by view id. The container views are kept in this object's fields only so unbind
 * can detach their listeners later. unbind may run only once; it clears the activity's fields and
 * the listeners, so no view keeps calling back into the activity.
 */
package com.ralrelix.smart.ui.device.walltouchswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class WallTouchSwitchDetailActivity_ViewBinding implements Unbinder {
    private WallTouchSwitchDetailActivity target;

    private View llBackView;
    private View llEditView;
    private View llSwitchOneView;
    private View llSwitchTwoView;
    private View llSwitchThreeView;
    private View rlAllOnView;
    private View rlTimingView;
    private View rlAllOffView;


    /**
     * Uses the window's decor view as the lookup root, so the activity's content must be set
     * before this is called or the lookups fail.
     */
    public WallTouchSwitchDetailActivity_ViewBinding(WallTouchSwitchDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws when the id is missing from the layout, and the quoted
     * description names the field or method that needed it. A layout edit that drops an id
     * therefore fails here at bind time, not later as a null.
     */
    public WallTouchSwitchDetailActivity_ViewBinding(final WallTouchSwitchDetailActivity target, View source) {
        this.target = target;


        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
        target.iv_switch_one = Utils.findRequiredViewAsType(source, R.id.iv_switch_one, "field 'iv_switch_one'", ImageView.class);
        target.iv_switch_two = Utils.findRequiredViewAsType(source, R.id.iv_switch_two, "field 'iv_switch_two'", ImageView.class);
        target.iv_switch_three = Utils.findRequiredViewAsType(source, R.id.iv_switch_three, "field 'iv_switch_three'", ImageView.class);
        llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate publishes or
        // duplicate screens opened by a double tap.
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        llEditView = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
        llEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        rlAllOnView = Utils.findRequiredView(source, R.id.rl_all_on, "method 'onClick'");
        rlAllOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlTimingView = Utils.findRequiredView(source, R.id.rl_timing, "method 'onClick'");
        rlTimingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlAllOffView = Utils.findRequiredView(source, R.id.rl_all_off, "method 'onClick'");
        rlAllOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second call finds
        // null and throws instead of clearing twice.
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
        // Removing each listener matters because every anonymous listener holds a reference to the
        // activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llEditView.setOnClickListener(null);
        llEditView = null;
        llSwitchOneView.setOnClickListener(null);
        llSwitchOneView = null;
        llSwitchTwoView.setOnClickListener(null);
        llSwitchTwoView = null;
        llSwitchThreeView.setOnClickListener(null);
        llSwitchThreeView = null;
        rlAllOnView.setOnClickListener(null);
        rlAllOnView = null;
        rlTimingView.setOnClickListener(null);
        rlTimingView = null;
        rlAllOffView.setOnClickListener(null);
        rlAllOffView = null;

    }
}
