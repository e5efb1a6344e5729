/*
 * Binds a FeedBackDetailActivity to its layout by looking up its title bar and message
 * RecyclerView under the window's decor view, throwing if either id is missing. Unbind clears both
 * fields and may run only once.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
    private FeedBackDetailActivity target;

    public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
        // This constructor must run after the content view is set, because the lookups search the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_feed_back_detail = Utils.findRequiredViewAsType(source, R.id.rv_feed_back_detail, "field 'rv_feed_back_detail'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedBackDetailActivity target = this.target;
        // Detects a second unbind by finding that target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_bar = null;
        target.rv_feed_back_detail = null;
    }
}
