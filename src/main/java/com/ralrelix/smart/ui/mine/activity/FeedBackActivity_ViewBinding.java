/*
 * Binds a FeedBackActivity to its layout by looking up its title bar and RecyclerView in the
 * window's decor view. No click listeners are attached, so unbind only clears the two fields.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_feed_back = Utils.findRequiredViewAsType(source, R.id.rv_feed_back, "field 'rv_feed_back'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Because target is nulled below, a second unbind throws here rather than passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_bar = null;
        target.rv_feed_back = null;
    }
}
