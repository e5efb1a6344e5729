/*
 * Base for fragment dialogs: subclasses supply the root view and bind it through a ViewHolder,
 * while this class applies size, position, dimming and cancel behaviour. The chained setters only
 * store values in fields. onStart copies those values to the dialog window whenever the dialog
 * starts, so they must be set before show.
 */
package com.ralrelix.smart.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralrelix.smart.util.DisplayUtil;

/**
 * 对话框基类：宽高以 dp 设置（0 为自适应），居中或底部显示，可设置点外部/返回键是否取消
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Width and height in dp; 0 or less means wrap content.
     */
    private int mWidth;
    private int mHeight;
    private boolean mShowBottom;

    /**
     * The dialog's root view.
     */
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Binds texts and clicks of the root view.
     */
    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // Binding happens right after the view is created, before onStart sizes the window.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to style.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background means only the root view's own background is visible,
        // including any rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        lp.gravity = mShowBottom ? Gravity.BOTTOM : Gravity.CENTER;
        // For example, setWidth(300) at density 2 gives 600 px.
        lp.width = mWidth > 0 ? DisplayUtil.dp2px(mWidth) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = mHeight > 0 ? DisplayUtil.dp2px(mHeight) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The dim flag makes dimAmount 0.5 take effect behind the dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public BaseDialog setWidth(int dp) {
        mWidth = dp;
        return this;
    }

    public BaseDialog setHeight(int dp) {
        mHeight = dp;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    /**
     * Whether a touch outside or the back key cancels the dialog (default true).
     */
    public BaseDialog setOutCancel(boolean outCancel) {
        // DialogFragment passes this to its dialog. With false, neither the back key nor an
        // outside touch cancels it.
        setCancelable(outCancel);
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        // The tag is the runtime class's simple name, so every dialog of one class uses the same
        // tag in the fragment manager.
        show(manager, getClass().getSimpleName());
        return this;
    }
}
