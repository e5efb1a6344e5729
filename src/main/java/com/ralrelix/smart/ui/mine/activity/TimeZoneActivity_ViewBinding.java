/*
 * Wires TimeZoneActivity's three view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, and
 * findRequiredViewAsType fails if an id is missing or its view has another type. unbind may run
 * once; a second call throws because target is already null.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.rv_time_zone = Utils.findRequiredViewAsType(source, R.id.rv_time_zone, "field 'rv_time_zone'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimeZoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call stops at the check above.
        this.target = null;

        target.title_bar = null;
        target.et_search = null;
        target.rv_time_zone = null;
    }
}
