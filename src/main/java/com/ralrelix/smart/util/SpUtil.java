/*
 * Wraps one private SharedPreferences file for reading and writing booleans, strings and ints.
 * Each call looks the file up through the application context, so any Context may be passed and
 * none is kept. Writes use apply, which updates memory at once and saves to disk in the
 * background, so a read right after a put already sees the new value.
 */
package com.ralrelix.smart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.smart.app.Constant;

/**
 * 所有 SharedPreferences 读写都经过这里，文件为 Constant.SP_NAME
 */
public final class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
