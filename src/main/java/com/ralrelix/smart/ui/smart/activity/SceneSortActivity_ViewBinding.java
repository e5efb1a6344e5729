/*
 * Assigns SceneSortActivity's title_bar and rv_scene_sort from views found under a root view,
 * using the window's decor view when none is given, and sets both fields back to null on unbind.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class SceneSortActivity_ViewBinding implements Unbinder {
    private SceneSortActivity target;

    public SceneSortActivity_ViewBinding(SceneSortActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SceneSortActivity_ViewBinding(SceneSortActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view is not of
        // the given type.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_scene_sort = Utils.findRequiredViewAsType(source, R.id.rv_scene_sort, "field 'rv_scene_sort'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SceneSortActivity target = this.target;
        // Unbinding works once; target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_scene_sort = null;
    }
}
