/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Locale;

/** A band with one centred line of text that follows the refresh state. */
public class InternalClassics extends RelativeLayout {
    private final TextView text;
    private final String[] labels;

    /** labels: pull, release, busy; zh for a Chinese locale, en otherwise. */
    protected InternalClassics(Context context, String[] zh, String[] en) {
        super(context);
        labels = Locale.getDefault().getLanguage().equals("zh") ? zh : en;
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onStateChanged(RefreshLayout.STATE_PULL);
    }

    public void onStateChanged(int state) {
        text.setText(labels[state]);
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) text.setTextColor(colors[1]);
    }
}
