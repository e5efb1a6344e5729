/*
 * Builds a fixed title bar in code: a 48 dp back button at the start, a single-line title centred
 * on the bar, and a text action at the end that stays hidden until setTitleMore. Each child is
 * created once in the constructor; the public setters only change its content, visibility or click
 * listener.
 */
package com.ralrelix.smart.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * 标题栏：左侧返回图标，中间标题，右侧可选的文字按钮（调用 setTitleMore 后显示）
 */
public class TitleBar extends RelativeLayout {
    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mMore;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        // Runs after the superclass has applied XML attributes, so a background from layout or
        // style is kept and white is only a default.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mBack = new ImageView(context);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mBack.setImageDrawable(chevron());
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(CENTER_VERTICAL);
        addView(mBack, lp);

        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, independent of the widths of the back and action views.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);

        mMore = new TextView(context);
        mMore.setTextColor(0xFF1E88E5);
        mMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMore.setGravity(Gravity.CENTER);
        mMore.setPadding(dp(16), 0, dp(16), 0);
        mMore.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(mMore, lp);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel, e.g. 15 dp at density 1.5 is 22.5 + 0.5, truncated to 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private ShapeDrawable chevron() {
        Path path = new Path();
        // Points lie in a 24×24 box that PathShape scales to the drawable's bounds, giving a
        // left-pointing chevron; the stroke width of 2 is in those box units too.
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(2);
        drawable.getPaint().setColor(0xFF333333);
        // A 24 dp intrinsic size, so the CENTER scale type shows it unscaled in the middle of the
        // 48 dp button.
        drawable.setIntrinsicWidth(dp(24));
        drawable.setIntrinsicHeight(dp(24));
        return drawable;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Hides the centre title; the back icon stays.
     */
    public void setTitleGone() {
        mTitle.setVisibility(GONE);
    }

    /**
     * Shows the right-hand action with this text.
     */
    public void setTitleMore(String text) {
        mMore.setText(text);
        mMore.setVisibility(VISIBLE);
    }

    public void setBackImage(@DrawableRes int resId) {
        mBack.setImageResource(resId);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        mMore.setOnClickListener(listener);
    }
}
