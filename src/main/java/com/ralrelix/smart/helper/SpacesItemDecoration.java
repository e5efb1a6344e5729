/*
 * Gives every RecyclerView item the same pixel insets, fixed when the decoration is built.
 */
package com.ralrelix.smart.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距（像素）：单参数时只在每项下方留空
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * With space 12, each item gets a 12-pixel gap under it and none on the other three sides.
     */
    public SpacesItemDecoration(int space) {
        this(0, 0, 0, space);
    }

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The same rect goes to each item, the last included, so the list also ends with the
        // bottom gap.
        outRect.set(left, top, right, bottom);
    }
}
