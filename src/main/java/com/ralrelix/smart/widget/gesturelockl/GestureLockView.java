/*
 * Draws a 3×3 grid of nodes centred in the view and records the order in which the finger enters
 * them. onTouchEvent adds nodes to mPath, onDraw paints that path in mColor, and on lift
 * finishGesture turns it into a digit string and reports it with whether it equals mKey. A path
 * that is too short, or a call to setUpDiyColor, recolours the path and schedules mClear to wipe
 * it; a new touch wipes it at once.
 */
package com.ralrelix.smart.widget.gesturelockl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势锁：节点按行编号 0..8，画出的顺序即密码（如 "0125"），少于 4 个点不上报
 */
public class GestureLockView extends View {
    private static final int MIN_POINTS = 4;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_DRAWING = 0xFF1E88E5;
    private static final int COLOR_OK = 0xFF43A047;
    private static final int COLOR_WRONG = 0xFFE53935;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Node indices in the order they were entered; each appears at most once, and onDraw lights
     * exactly these nodes.
     */
    private final List<Integer> mPath = new ArrayList<>();
    /**
     * Posted by setUpDiyColor to clear the coloured result; kept in a field so the same instance
     * can be removed again.
     */
    private final Runnable mClear = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };
    private String mKey;
    private int mColor = COLOR_DRAWING;
    private boolean mDrawing;
    private float mTouchX;
    private float mTouchY;
    private OnGestureFinishListener mListener;

    public interface OnGestureFinishListener {
        void onGestureFinish(boolean success, String password);
    }

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * The expected pattern; a drawn pattern equal to it is reported as a success.
     */
    public void setKey(String key) {
        mKey = key;
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        mListener = listener;
    }

    /**
     * Shows the last pattern as right (true) or wrong (false), then clears it after a moment.
     */
    public void setUpDiyColor(boolean ok) {
        mColor = ok ? COLOR_OK : COLOR_WRONG;
        invalidate();
        removeCallbacks(mClear);
        // Removing first leaves at most one pending clear, so repeated calls restart the 800 ms
        // delay instead of stacking.
        postDelayed(mClear, 800);
    }

    private void reset() {
        // Drops a clear still pending from the last attempt, which would otherwise wipe the
        // pattern now being drawn.
        removeCallbacks(mClear);
        mPath.clear();
        mColor = COLOR_DRAWING;
        mDrawing = false;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float nodeX(int i) {
        // The offsets centre the square grid in a non-square view. Example: width 300 and height
        // 450 give cell 100, so node 4 sits at x 150 and, through nodeY, at y 75 + 150 = 225.
        return (getWidth() - 3 * cell()) / 2 + cell() * (i % 3 + 0.5f);
    }

    private float nodeY(int i) {
        return (getHeight() - 3 * cell()) / 2 + cell() * (i / 3 + 0.5f);
    }

    /**
     * The node whose circle holds the point, or -1.
     */
    private int nodeAt(float x, float y) {
        // The hit radius is 30% of a cell and centres are one cell apart, so the circles never
        // overlap and at most one matches.
        float r = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - nodeX(i);
            float dy = y - nodeY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                mDrawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the first point may already be on a node
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(mTouchX, mTouchY);
                // Only the node under the touch point is added; a node skipped between two move
                // events is not filled in, and revisiting a node changes nothing.
                if (node >= 0 && !mPath.contains(node)) {
                    mPath.add(node);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                finishGesture();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishGesture() {
        if (mPath.isEmpty()) {
            return;
        }
        // A tap off every node reports nothing; one to three nodes are shown as wrong and cleared
        // without calling the listener.
        if (mPath.size() < MIN_POINTS) {
            setUpDiyColor(false);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Node digits are joined in drawing order, e.g. path 0, 1, 2, 5 becomes "0125".
        for (int node : mPath) {
            sb.append(node);
        }
        String password = sb.toString();
        // mDrawing is already false, so this redraw drops the loose line to the finger.
        invalidate();
        if (mListener != null) {
            // A null key never matches. The path stays in the drawing colour until the listener
            // calls setUpDiyColor or the next touch resets it.
            mListener.onGestureFinish(mKey != null && mKey.equals(password), password);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            boolean on = mPath.contains(i);
            mPaint.setColor(on ? mColor : COLOR_NORMAL);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(nodeX(i), nodeY(i), r, mPaint);
            if (on) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(nodeX(i), nodeY(i), r / 3, mPaint);
            }
        }
        mPaint.setColor(mColor);
        for (int i = 1; i < mPath.size(); i++) {
            canvas.drawLine(nodeX(mPath.get(i - 1)), nodeY(mPath.get(i - 1)), nodeX(mPath.get(i)), nodeY(mPath.get(i)), mPaint);
        }
        // While the finger is down, a line follows it from the last node reached.
        if (mDrawing && !mPath.isEmpty()) {
            int last = mPath.get(mPath.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), mTouchX, mTouchY, mPaint);
        }
    }
}
