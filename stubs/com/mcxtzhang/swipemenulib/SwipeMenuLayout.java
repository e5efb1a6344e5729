/*
 * Small stand-in for SwipeDelMenuLayout (mcxtzhang), which no Maven registry serves: only the
 * members this app uses, written from its callers. The first child is the row's content and fills
 * the width; the other children are a menu laid out past its right edge. Swiping left reveals the
 * menu, swiping right or tapping the content hides it; a release past half the menu leaves it open.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private final int slop;
    /** closing: this touch began while the menu was open, so it can only drag or close it. */
    private boolean swipeEnable = true, dragging, closing;
    private float downX, downY;
    private int startScroll;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
        return this;
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) width += getChildAt(i).getMeasuredWidth();
        return width;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) measureChild(content, widthSpec, heightSpec);
        int width = resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthSpec);
        int height = resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollTo(0, 0);
    }

    private boolean startsDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        return swipeEnable && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY);
    }

    private void press(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        startScroll = getScrollX();
        dragging = false;
        closing = startScroll > 0;
    }

    /** A drag, or a tap on the content while the menu is open, is taken from the children. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            press(e);
            return closing && e.getX() < getWidth() - getScrollX();
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) dragging = startsDrag(e);
        if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) press(e);
        if (action == MotionEvent.ACTION_MOVE && !dragging && startsDrag(e)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (!closing) {
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (dragging) {
            int scroll = Math.max(0, Math.min(menuWidth(), startScroll - (int) (e.getX() - downX)));
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scroll = scroll > menuWidth() / 2 ? menuWidth() : 0;
                dragging = false;
            }
            scrollTo(scroll, 0);
            return true;
        }
        if (closing) {
            if (action == MotionEvent.ACTION_UP) scrollTo(0, 0);
            return true;
        }
        super.onTouchEvent(e);
        return true;
    }
}
