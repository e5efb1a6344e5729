/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);
}
