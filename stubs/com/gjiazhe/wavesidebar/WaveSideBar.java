/*
 * Small stand-in for WaveSideBar (gjiazhe), which no Maven registry serves: only the members this
 * app uses, written from its callers. A vertical strip of index letters; touching or sliding over
 * it reports the letter under the finger and draws that letter larger.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener listener;
    private int selected = -1;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener l) {
        listener = l;
    }

    private float rowHeight() {
        return textSize * 1.5f;
    }

    /** The letters are stacked in the vertical middle of the view. */
    private float top() {
        return (getHeight() - rowHeight() * indexItems.length) / 2;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (textSize * 3), widthSpec),
                resolveSize((int) (rowHeight() * indexItems.length), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indexItems.length; i++) {
            paint.setTextSize(i == selected ? textSize * 2 : textSize);
            paint.setColor(i == selected ? 0xFF1E88E5 : 0xFF666666);
            canvas.drawText(indexItems[i], getWidth() / 2f, top() + rowHeight() * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (indexItems.length > 0) {
            int index = (int) Math.floor((e.getY() - top()) / rowHeight());
            index = Math.max(0, Math.min(indexItems.length - 1, index));
            if (index != selected) {
                selected = index;
                if (listener != null) listener.onSelectIndexItem(indexItems[index]);
            }
        }
        invalidate();
        return true;
    }
}
