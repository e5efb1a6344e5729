/*
 * Binds DeviceSortActivity's title bar and RecyclerView through ButterKnife. The constructor finds
 * both views in the given root view and stores them in the activity's fields. unbind sets the
 * fields back to null and may run only once.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

/**
 * @Description ClassName(类名规则：原Activity名_ViewBinding)
 */
public class DeviceSortActivity_ViewBinding implements Unbinder {

    private DeviceSortActivity target;

    public DeviceSortActivity_ViewBinding(DeviceSortActivity target) {
        // The window's decor view is used as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 绑定布局和Activity
     * @param target    绑定Activity
     * @param source    布局的绑定
     */
    public DeviceSortActivity_ViewBinding(DeviceSortActivity target, View source) {
        this.target = target;
        // Each lookup fails with its quoted description if the id is missing or the view has the
        // wrong type.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_device_sort = Utils.findRequiredViewAsType(source, R.id.rv_device_sort, "field 'rv_device_sort'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceSortActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_device_sort = null;
    }
}
