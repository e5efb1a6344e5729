package com.ralrelix.smart.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrelix.smart.app.App;

/**
 * 应用信息工具类
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * The application context that App keeps from its onCreate.
     */
    public static Context getContext() {
        return App.getAppContext();
    }

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
