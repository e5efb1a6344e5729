/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);
}
