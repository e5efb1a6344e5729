/*
 * Shows messages as toasts and keeps the last one in a static field, so a new message cancels the
 * previous toast instead of queueing behind it. Calls from other threads are reposted to the main
 * thread through the app handler.
 */
package com.ralrelix.smart.util;

import android.widget.Toast;

import com.ralrelix.smart.app.App;

/**
 * 单例 Toast，任意线程可调用
 */
public final class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    /**
     * Shows msg as a short toast, replacing the one showing. Null or empty messages are ignored.
     */
    public static void showToast(final String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // Compares the calling thread id with the main thread's. After this redirect, sToast is
        // only read and written on the main thread.
        if (android.os.Process.myTid() != App.getMainThreadId()) {
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppUtil.getContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * The resolved text goes through the same empty check as a direct message.
     */
    public static void showToast(int resId) {
        showToast(ResourceUtil.getString(resId));
    }
}
