/*
 * Text button with a loading state. startAnimation saves the label and cycles the text through
 * one, two and three dots using a runnable that reposts itself every 300 ms. stop cancels the
 * cycle and restores the saved label. Detaching from the window also cancels the cycle.
 */
package com.ralrelix.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带加载状态的按钮：startAnimation() 显示进度并禁用点击，stop() 恢复
 */
public class ButtonView extends AppCompatTextView {
    private CharSequence mText;
    /**
     * Number of dots shown, 1..3.
     */
    private int mDots;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // 0→1→2→3→1…: the modulo wraps 3 back to 1.
            mDots = mDots % 3 + 1;
            setText("...".substring(0, mDots));
            postDelayed(this, 300);
        }
    };

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the text by running dots and stops taking clicks until stop().
     */
    public void startAnimation() {
        // A repeat call while running keeps the first saved label, so the dots are never saved as
        // the label.
        if (mText == null) {
            mText = getText();
        }
        setEnabled(false);
        // Drops any pending tick, so a repeat call does not run two cycles at once.
        removeCallbacks(mTick);
        mDots = 0;
        mTick.run();
    }

    public void stop() {
        removeCallbacks(mTick);
        // A stop without a prior start leaves the text untouched.
        if (mText != null) {
            setText(mText);
            mText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
