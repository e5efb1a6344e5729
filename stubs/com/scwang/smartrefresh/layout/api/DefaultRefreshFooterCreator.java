/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
