/*
 * Wraps android.util.Log at three levels and drops every message while the public, non-final
 * IS_DEBUG is false, which can be changed at runtime.
 */
package com.teltetra.utils;

import android.util.Log;

public class LogUtil {
    public static boolean IS_DEBUG = true;

    public static void d(String tag, String msg) {
        if (IS_DEBUG) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) Log.e(tag, msg);
    }
}
