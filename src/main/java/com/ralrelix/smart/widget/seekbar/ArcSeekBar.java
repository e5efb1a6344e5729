/*
 * Draws a 270° gradient arc open at the bottom with a thumb at the current progress, and maps
 * touches on it back to a progress of 0 to 100. setProgress clamps and tells the listener only on
 * a change, with isUser true for touches. getColor interpolates mColors the way the sweep gradient
 * spreads them, so the thumb is filled with the colour beneath it. onSizeChanged sizes mOval and
 * gives mArcPaint its shader before drawing.
 */
package com.ralrelix.smart.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrelix.smart.R;

/**
 * 圆弧滑杆：270° 的渐变色圆弧，进度 0..100，getColor() 为当前进度处的颜色。
 * 颜色由 arc_start_color / arc_end_color 属性给出（色温），不设时为色相彩虹。
 */
public class ArcSeekBar extends View {
    /**
     * Android angles run clockwise from 3 o'clock, so the arc starts at the lower left (135°) and
     * ends at the lower right (405°, i.e. 45°).
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int[] HUE = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int[] mColors;
    private final float mStroke;
    private int mProgress;
    private OnProgressChangeListener mListener;

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
        // Both attributes are needed for the two-colour gradient; with either missing the rainbow
        // is used. Either way there are at least two colours, which getColor relies on.
        if (a.hasValue(R.styleable.ArcSeekBar_arc_start_color) && a.hasValue(R.styleable.ArcSeekBar_arc_end_color)) {
            mColors = new int[]{a.getColor(R.styleable.ArcSeekBar_arc_start_color, 0), a.getColor(R.styleable.ArcSeekBar_arc_end_color, 0)};
        } else {
            mColors = HUE;
        }
        a.recycle();
        mStroke = 14 * getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(mStroke);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(mStroke / 4);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean isUser) {
        // Clamps first, so 150 becomes 100, and no callback fires if that is already the value.
        progress = Math.max(0, Math.min(100, progress));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, progress, isUser);
            }
        }
    }

    /**
     * The ARGB colour of the gradient at the current progress.
     */
    public int getColor() {
        float f = mProgress / 100f * (mColors.length - 1);
        // The min keeps i + 1 in range at progress 100. With the seven rainbow colours, progress
        // 50 gives f 3.0, i 3, t 0 and pure cyan; progress 100 gives f 6, i 5, t 1 and the last
        // red.
        int i = Math.min((int) f, mColors.length - 2);
        float t = f - i;
        int c0 = mColors[i];
        int c1 = mColors[i + 1];
        return Color.argb(mix(Color.alpha(c0), Color.alpha(c1), t), mix(Color.red(c0), Color.red(c1), t),
                mix(Color.green(c0), Color.green(c1), t), mix(Color.blue(c0), Color.blue(c1), t));
    }

    private static int mix(int a, int b, float t) {
        // Linear blend of one channel, rounded, e.g. 255 to 0 at t 0.25 gives 191.
        return Math.round(a + (b - a) * t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Inset by a whole stroke so the arc, half a stroke each side of its line, and the thumb,
        // 0.7 of a stroke in radius, stay inside the view.
        float r = Math.min(w, h) / 2f - mStroke;
        mOval.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
        float[] positions = new float[mColors.length];
        for (int i = 0; i < positions.length; i++) {
            // Spreads the colours evenly over the first 0.75 of the circle: 0 and 0.75 for two
            // colours, steps of 0.125 for the rainbow; the rotation then moves that start to 135°
            // to line up with the arc.
            positions[i] = SWEEP_ANGLE / 360f * i / (positions.length - 1);
        }
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f, mColors, positions);
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, w / 2f, h / 2f);
        gradient.setLocalMatrix(matrix);
        mArcPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        // Progress 0 puts the thumb at 135°, 50 at the top (270°), 100 at 45°.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * mProgress / 100f);
        float x = (float) (mOval.centerX() + mOval.width() / 2 * Math.cos(angle));
        float y = (float) (mOval.centerY() + mOval.height() / 2 * Math.sin(angle));
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(getColor());
        canvas.drawCircle(x, y, mStroke * 0.7f, mThumbPaint);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mStroke * 0.7f, mThumbPaint);
    }

    /**
     * The progress at a touch point: its angle along the arc, gaps below the arc snapping to the
     * nearer end.
     */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Measures clockwise from the arc's start; the double modulo brings Java's negative
        // remainders into 0..360. Example: a touch straight above the centre has angle -90, so
        // along is 135 and progress 50.
        double along = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (along > SWEEP_ANGLE) {
            // The bottom gap is split at 315°: the half next to the start snaps to 0, the half
            // next to the end, straight down included, to 270 and so progress 100.
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        return (int) Math.round(along / SWEEP_ANGLE * 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
