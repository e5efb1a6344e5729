/*
 * Drives a real RecyclerView under Robolectric to check that BaseQuickAdapter hands its click and
 * long-click listeners the adapter position of the tapped row. setUp builds an activity and an
 * anonymous adapter that writes each string into the stock one-line item layout. It also registers
 * listeners that append every reported position to two lists. layout() forces a measure and layout
 * pass so rows exist as child views, and row() finds a bound row by its text. The second test
 * removes an item after a row was bound and taps that row.
 */
package com.ralrelix.smart.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every list screen acts on the position the adapter reports for a tapped row.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {
    private RecyclerView recyclerView;
    /**
     * A mutable ArrayList is needed because the second test removes the first element; the
     * fixed-size list from Arrays.asList alone would throw on remove.
     */
    private final List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
    private final List<Integer> clicked = new ArrayList<>();
    private final List<Integer> longClicked = new ArrayList<>();
    private BaseQuickAdapter<String> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<String>(activity, android.R.layout.simple_list_item_1, data) {
            @Override
            public void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        // Method references append each reported position, so the lists keep call order and
        // repeated taps, and the assertions can check for exactly one call.
        adapter.setOnItemClickListener(clicked::add);
        adapter.setOnItemLongClickListener(longClicked::add);
        recyclerView.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        // The fixed 2000-pixel height gives room for all four rows to be laid out at once.
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        activity.setContentView(root);
        layout();
    }

    private void layout() {
        // The test measures and lays out by hand at 500 by 2000 pixels, so row() has laid-out
        // children to search.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 500, 2000);
    }

    private View row(String text) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // contentEquals compares the characters of whatever CharSequence getText() returns,
            // which need not be a String.
            if (text.contentEquals(((TextView) child.findViewById(android.R.id.text1)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void tapsReportTheRowPosition() {
        row("c").performClick();
        row("a").performLongClick();
        // "c" is at index 2 of a, b, c, d and "a" at index 0, so each list must hold exactly that
        // one position.
        assertEquals(Arrays.asList(2), clicked);
        assertEquals(Arrays.asList(0), longClicked);
    }

    @Test
    public void positionIsReadAtTapTimeAfterTheListChanges() {
        // The view bound to "d" is captured while "d" is still at position 3.
        View d = row("d");
        data.remove(0);
        adapter.notifyItemRemoved(0);
        // A new layout pass lets RecyclerView apply the removal, which moves "d" from 3 to 2.
        // Expecting 2 means the position has to be read when the row is tapped, not stored when it
        // was bound.
        layout();
        d.performClick();
        assertEquals(Arrays.asList(2), clicked);
    }
}
