/*
 * Binds ConfigDeviceWiredSearchActivity's cancel button through ButterKnife. The constructor finds
 * tv_cancel in the given root view and sends its clicks, debounced, to the activity's onClick.
 * unbind detaches the listener and clears both references, and it throws if it is called a second
 * time.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

/**
 * @Description ClassName(类名规则：原Activity名_ViewBinding)
 */
public class ConfigDeviceWiredSearchActivity_ViewBinding implements Unbinder {

    private ConfigDeviceWiredSearchActivity target;

    private View tvCancelView;

    public ConfigDeviceWiredSearchActivity_ViewBinding(ConfigDeviceWiredSearchActivity target) {
        // Defaults the root to the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 绑定布局和Activity
     * @param target    绑定Activity
     * @param source    布局的绑定
     */
    public ConfigDeviceWiredSearchActivity_ViewBinding(final ConfigDeviceWiredSearchActivity target, View source) {
        this.target = target;
        View view;

        // Throws with the quoted description if the layout has no tv_cancel.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigDeviceWiredSearchActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
