/*
 * Gates Logger calls behind a static debug flag. init must run first to set the flag and register
 * the Android log adapter. After that, the message and throwable methods forward to Logger only
 * while the flag is true.
 */
package com.ralrelix.smart.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class LogUtil {
    /**
     * Public and mutable, so it can be changed after init. It stays false until init runs, so
     * nothing is logged before then.
     */
    public static boolean sDebug;
    public static void init(boolean debug) {
        sDebug = debug;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void v(String msg) {
        if (sDebug) {
            Logger.v(msg);
        }
    }

    public static void d(String msg) {
        if (sDebug) {
            Logger.d(msg);
        }
    }

    public static void d(Object object) {
    }

    public static void i(String msg) {
        if (sDebug) {
            Logger.i(msg);
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            Logger.w(msg);
        }
    }

    public static void wtf(String msg) {
        if (sDebug) {
            Logger.wtf(msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Logger.e(msg);
        }
    }

    /**
     * Logger's error call needs a message alongside the throwable, so an empty one is passed; the
     * stack trace carries the detail.
     */
    public static void e(Throwable throwable) {
        if (sDebug) {
            Logger.e(throwable, "");
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (sDebug) {
            Logger.e(throwable, msg);
        }
    }

    /**
     * Logger formats the string as indented JSON.
     */
    public static void json(String msg) {
        if (sDebug) {
            Logger.json(msg);
        }
    }
}
