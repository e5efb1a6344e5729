/*
 * Binds ConfigDeviceWiredConnectActivity's views through ButterKnife. The constructor finds the
 * animation view and the cancel button in the given root view, stores the animation view in the
 * activity's field and routes cancel clicks to the activity's onClick. unbind reverses all of this
 * and may run only once.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralrelix.smart.R;

/**
 * @Description ClassName(类名规则：原Activity名_ViewBinding)
 */
public class ConfigDeviceWiredConnectActivity_ViewBinding implements Unbinder {

    private ConfigDeviceWiredConnectActivity target;

    private View tvCancelView;

    public ConfigDeviceWiredConnectActivity_ViewBinding(ConfigDeviceWiredConnectActivity target) {
        // The window's decor view is used as the root, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 绑定布局和Activity
     * @param target    绑定Activity
     * @param source    布局的绑定
     */
    public ConfigDeviceWiredConnectActivity_ViewBinding(final ConfigDeviceWiredConnectActivity target, View source) {
        this.target = target;
        View view;

        // Fails with the quoted description if the id is missing or the view is not an
        // SVGAImageView.
        target.siv_connecting = Utils.findRequiredViewAsType(source, R.id.siv_connecting, "field 'siv_connecting'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigDeviceWiredConnectActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.siv_connecting = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
