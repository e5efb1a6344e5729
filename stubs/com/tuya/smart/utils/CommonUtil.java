// Stands in for the vendor's SDK utilities: string formatting.
package com.tuya.smart.utils;

public class CommonUtil {
    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }
}
