/*
 * Tests that the gesture lock reports the nodes a drag passes over, in order and each once, and
 * whether they match a key. The view is laid out at 300 by 300 px, so each of its nine nodes sits
 * in a 100 px cell, and draw() turns node numbers into touch events at those cells' centres. The
 * listener records each report's success flag and password string.
 */
package com.ralrelix.smart.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ralrelix.smart.widget.gesturelockl.GestureLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gesture lock (job: gesture unlocking) reports the nodes a finger passes over, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockViewTest {
    private GestureLockView view;
    private final List<String> passwords = new ArrayList<>();
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        view = new GestureLockView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnGestureFinishListener((success, password) -> {
            results.add(success);
            passwords.add(password);
        });
    }

    /**
     * Drags through the centres of the given nodes (cells of 100 px), with a stop between them.
     */
    private void draw(int... nodes) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Node n is in column n % 3 and row n / 3. Node 5, for example, centres at (250, 150).
            float x = 50 + 100 * (nodes[i] % 3);
            float y = 50 + 100 * (nodes[i] / 3);
            if (i > 0) {
                float px = 50 + 100 * (nodes[i - 1] % 3);
                float py = 50 + 100 * (nodes[i - 1] / 3);
                // An extra move through the midpoint between two nodes makes the path pass between
                // them and not only land on each node.
                touch(t, MotionEvent.ACTION_MOVE, (px + x) / 2, (py + y) / 2);
            }
            touch(t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        int last = nodes[nodes.length - 1];
        touch(t, MotionEvent.ACTION_UP, 50 + 100 * (last % 3), 50 + 100 * (last / 3));
    }

    private void touch(long downTime, int action, float x, float y) {
        // Every event of one draw() shares downTime, so they form one gesture.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void reportsTheNodesInDrawingOrder() {
        draw(0, 1, 2, 5, 8);
        assertEquals("01258", passwords.get(0));
        // Without a key set, even a reported pattern is not a success.
        assertFalse(results.get(0));
    }

    @Test
    public void aPatternEqualToTheKeyIsASuccess() {
        view.setKey("6304");
        draw(6, 3, 0, 4);
        assertEquals("6304", passwords.get(0));
        assertTrue(results.get(0));
        draw(6, 3, 0, 1);
        assertFalse(results.get(1));
    }

    @Test
    public void aNodeCountsOnceAndShortPatternsAreNotReported() {
        // 4, 5, 4 covers only two distinct nodes and is not reported; in the next drag, 4 counts
        // once, giving 4587.
        draw(4, 5, 4);
        assertTrue(passwords.isEmpty());
        draw(4, 5, 4, 8, 7);
        assertEquals("4587", passwords.get(0));
    }
}
