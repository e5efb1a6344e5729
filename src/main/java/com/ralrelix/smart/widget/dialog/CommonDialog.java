/*
 * Dialog built from a caller-given layout. createView inflates mLayoutId, and convertView hands
 * the holder to the caller's ViewConvertListener for binding. The setters return this for chaining
 * and only store fields, so they must be called before show. A positive delay schedules an
 * automatic dismiss once the view exists.
 */
package com.ralrelix.smart.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通用对话框：给定布局，由 ViewConvertListener 绑定内容；可设置显示若干毫秒后自动关闭
 */
public class CommonDialog extends BaseDialog {
    /**
     * Must be set before show: 0 is not a layout resource and inflation fails.
     */
    private int mLayoutId;
    private ViewConvertListener mConvertListener;
    private long mDelay;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(ViewConvertListener listener) {
        mConvertListener = listener;
        return this;
    }

    /**
     * Dismisses the dialog this many milliseconds after it is shown.
     */
    public CommonDialog setDelay(long delay) {
        mDelay = delay;
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    protected void convertView(ViewHolder holder, BaseDialog dialog) {
        // Without a listener the layout shows unbound.
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDelay > 0) {
            // The delay counts from view creation. Posting on the view runs the dismiss on the
            // main thread, and the state-loss variant does not throw if state was already saved.
            view.postDelayed(this::dismissAllowingStateLoss, mDelay);
        }
    }
}
