/*
 * Draws a battery icon scaled to the view's actual size: an outline, a terminal nub on the right
 * and a level fill. setPower clamps the level and triggers a redraw, and onDraw derives every size
 * from the current width and height.
 */
package com.ralrelix.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池图标：外框加按电量填充，20% 及以下为红色
 */
public class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Percent in 0..100; starts full.
     */
    private int mPower = 100;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Battery level in percent, clamped to 0..100.
     */
    public void setPower(int power) {
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 28×14 dp. resolveSize keeps it unless the parent gives an exact size or
        // a smaller at-most limit.
        setMeasuredDimension(resolveSize((int) (28 * d), widthMeasureSpec), resolveSize((int) (14 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the height but at least 2 px, and the nub takes the right tenth
        // of the width. At 84×42 px: stroke 4.2, cap 8.4.
        float stroke = Math.max(2, h / 10);
        float cap = w / 10;
        mPaint.setColor(0xFF666666);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Inset by half a stroke because strokes are centred on the rect edge, so the outline
        // stays inside the view.
        mRect.set(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2);
        canvas.drawRect(mRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The nub is filled in the outline grey over the middle third of the height.
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, mPaint);
        mPaint.setColor(mPower <= 20 ? 0xFFE53935 : 0xFF43A047);
        // The fill is inset 1.5 strokes, leaving a gap inside the outline, and full is its width
        // at 100%. At 84×42: inner 6.3, full 84 − 8.4 − 12.6 = 63, so 50% draws 31.5 px starting
        // at x = 6.3.
        float inner = stroke * 1.5f;
        float full = w - cap - inner * 2;
        canvas.drawRect(inner, inner, inner + full * mPower / 100f, h - inner, mPaint);
    }
}
