/*
 * Draws a vertical track whose fill and round thumb rise with a progress of 0 to 100, and sets the
 * progress from the touch height while a finger is down. setProgress only clamps and redraws; the
 * listener hears the final value on ACTION_UP alone.
 */
package com.ralrelix.smart.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑杆（亮度）：进度 0..100 自下而上，手指抬起时回调一次
 */
public class VerticalSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private OnFinishChangeListener mListener;

    public interface OnFinishChangeListener {
        void onFinishChange(int progress);
    }

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnFinishChangeListener(OnFinishChangeListener listener) {
        mListener = listener;
    }

    private float radius() {
        return getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        // Ends are inset by the radius, half the width, so the round caps and thumb fit. Example:
        // width 40 and height 240 give a track from 20 to 220, and progress 25 puts the thumb at y
        // 170.
        float top = r;
        float bottom = getHeight() - r;
        float y = bottom - (bottom - top) * mProgress / 100f;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(r);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(r, top, r, bottom, mPaint);
        mPaint.setColor(0xFFFFB300);
        canvas.drawLine(r, y, r, bottom, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(r, y, r * 0.9f, mPaint);
        mPaint.setColor(0xFFFFB300);
        canvas.drawCircle(r, y, r * 0.5f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        float span = getHeight() - 2 * r;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch point sets the progress
            case MotionEvent.ACTION_MOVE:
                // Inverse of the drawing formula: in the same 40×240 view a touch at y 120 gives
                // (240 - 20 - 120) / 200 × 100 = 50, and touches past either end are clamped by
                // setProgress. A view no taller than it is wide has no span and always yields 0.
                setProgress(span <= 0 ? 0 : Math.round((getHeight() - r - event.getY()) / span * 100));
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onFinishChange(mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
