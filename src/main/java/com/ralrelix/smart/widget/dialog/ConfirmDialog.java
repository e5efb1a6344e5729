/*
 * Confirmation dialog whose whole layout is built in code: a rounded white card holding the title,
 * the message, a divider and a row of two equal buttons. newInstance stores the texts and the
 * cancel visibility in the fragment arguments, so they survive recreation. The click callback
 * lives only in a field set through setCancelConfirmOption. convertView reads the arguments back,
 * uses the platform Cancel and OK strings for null button texts, and wires both buttons.
 */
package com.ralrelix.smart.widget.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrelix.smart.util.DisplayUtil;

/**
 * 确认对话框：标题、内容、取消与确定按钮；按钮先关闭对话框再回调。
 * 视图用代码搭建，标题/内容/确定/取消的 id 为 android.R.id.title / message / button1 / button2。
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * Argument keys for the Bundle built in newInstance and read in convertView.
     */
    private static final String SHOW_CANCEL = "show_cancel";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String CANCEL_TEXT = "cancel_text";
    private static final String CONFIRM_TEXT = "confirm_text";
    /**
     * Held only in this field, not in the arguments, so if the fragment is recreated it is null
     * and the buttons only dismiss.
     */
    private CancelConfirmOption mOption;

    public interface CancelConfirmOption {
        void cancel();

        void confirm();
    }

    public static ConfirmDialog newInstance(String title, String content) {
        // Shows both buttons with the platform button texts.
        return newInstance(true, title, content, null, null);
    }

    /**
     * @param showCancel whether the cancel button shows
     * @param cancelText cancel button text, null for the system "Cancel"
     * @param confirmText confirm button text, null for the system "OK"
     */
    public static ConfirmDialog newInstance(boolean showCancel, String title, String content, String cancelText, String confirmText) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_CANCEL, showCancel);
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        args.putString(CANCEL_TEXT, cancelText);
        args.putString(CONFIRM_TEXT, confirmText);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public ConfirmDialog setCancelConfirmOption(CancelConfirmOption option) {
        mOption = option;
        return this;
    }

    /**
     * Adds a centred TextView to parent. A positive weight sets the width to 0 so the weights
     * split the row; otherwise the view spans the parent. Sizes are in sp, so they follow the
     * user's font scale.
     */
    private TextView text(LinearLayout parent, int id, float sp, int color, int height, float weight) {
        TextView tv = new TextView(parent.getContext());
        tv.setId(id);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        parent.addView(tv, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, height, weight));
        return tv;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corners are visible because BaseDialog makes the window background transparent.
        bg.setCornerRadius(DisplayUtil.dp2px(12));
        root.setBackground(bg);
        int pad = DisplayUtil.dp2px(16);
        TextView title = text(root, android.R.id.title, 17, 0xFF333333, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        text(root, android.R.id.message, 15, 0xFF666666, ViewGroup.LayoutParams.WRAP_CONTENT, 0).setPadding(pad, pad, pad, pad);
        View divider = new View(root.getContext());
        divider.setBackgroundColor(0xFFE0E0E0);
        // A 1 px line, not 1 dp, separating the message from the buttons.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(root.getContext());
        // Horizontal by default. Added without params, it fills the card's width and wraps its
        // height to the 48 dp buttons.
        root.addView(buttons);
        // Weight 1 each puts cancel on the left and confirm on the right, each taking half the
        // row. When cancel is GONE, confirm takes the full width.
        text(buttons, android.R.id.button2, 16, 0xFF666666, DisplayUtil.dp2px(48), 1);
        text(buttons, android.R.id.button1, 16, 0xFF1E88E5, DisplayUtil.dp2px(48), 1);
        return root;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseDialog dialog) {
        // Throws if the dialog has no arguments, which happens only when it was not created
        // through newInstance.
        Bundle args = requireArguments();
        holder.setText(android.R.id.title, args.getString(TITLE));
        holder.setText(android.R.id.message, args.getString(CONTENT));
        String cancel = args.getString(CANCEL_TEXT);
        String confirm = args.getString(CONFIRM_TEXT);
        // Null texts fall back to the platform strings, resolved through the fragment's getString.
        holder.setText(android.R.id.button2, cancel != null ? cancel : getString(android.R.string.cancel));
        holder.setText(android.R.id.button1, confirm != null ? confirm : getString(android.R.string.ok));
        holder.getView(android.R.id.button2).setVisibility(args.getBoolean(SHOW_CANCEL) ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(android.R.id.button2, v -> {
            dismiss();
            if (mOption != null) {
                mOption.cancel();
            }
        });
        holder.setOnClickListener(android.R.id.button1, v -> {
            dismiss();
            if (mOption != null) {
                mOption.confirm();
            }
        });
    }
}
