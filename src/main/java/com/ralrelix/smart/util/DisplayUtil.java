/*
 * Reads the screen size and converts between dp and px, taking the display metrics from the
 * application context on every call, so callers need no Context of their own.
 */
package com.ralrelix.smart.util;

import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算，基于应用上下文的显示参数
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppUtil.getContext().getResources().getDisplayMetrics();
    }

    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Same rounding the other way: 28 px at density 2.75 gives about 10.18 + 0.5, which is cast to
     * 10 dp.
     */
    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }
}
