// Stands in for the vendor's SDK UI base: the base of the bundle screens, with helpers that build
// their plain programmatic pages.
package com.tuyasmart.stencil.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BaseActivity extends InternalActivity {
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** Shows a scrolling column with a title line and returns the column. */
    protected LinearLayout setPage(CharSequence title) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        setTitle(title);
        addText(column, title).setTextSize(20);
        return column;
    }

    protected TextView addText(ViewGroup parent, CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(0, 8, 0, 8);
        parent.addView(view);
        return view;
    }

    protected Button addButton(ViewGroup parent, CharSequence text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }
}
