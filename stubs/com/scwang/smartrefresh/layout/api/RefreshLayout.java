/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.api;

/** What headers, footers and listeners see of a refresh layout. */
public interface RefreshLayout {
    /** Indicator states passed to {@link RefreshHeader#onStateChanged} and {@link RefreshFooter#onStateChanged}. */
    int STATE_PULL = 0, STATE_RELEASE = 1, STATE_BUSY = 2;

    /** colors[0] is the indicator background, colors[1] its text colour. */
    RefreshLayout setPrimaryColors(int... primaryColors);
}
