/*
 * Wraps a dialog's root view and caches child lookups by id, so repeated getView calls for the
 * same id run findViewById only once.
 */
package com.ralrelix.smart.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * 对话框根布局的 ViewHolder，缓存按 id 找到的子 View
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the caller's target type decides it, so a wrong type fails with
        // ClassCastException where the result is used, as in setText when the id does not name a
        // TextView.
        return (T) view;
    }

    public void setText(@IdRes int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
