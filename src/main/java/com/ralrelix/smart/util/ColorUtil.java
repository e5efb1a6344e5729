package com.ralrelix.smart.util;

import android.graphics.Color;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Splits a colour into its red, green and blue channels, each 0..255.
     */
    public static int[] int2Rgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
