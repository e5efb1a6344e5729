/* Small stand-in for SmartRefreshLayout 1.x (scwang90), which no Maven registry serves:
 * only the members this app uses. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** The footer that tells the user to pull up, to release, and that more is loading. */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, new String[]{"上拉加载更多", "释放立即加载", "正在加载..."},
                new String[]{"Pull up to load more", "Release to load more", "Loading..."});
    }
}
