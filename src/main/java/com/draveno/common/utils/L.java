/*
 * Writes error-level logcat lines, under tag "log" unless one is given, only when
 * DebugUtil.isDeBug() is true.
 */
package com.draveno.common.utils;

import android.util.Log;

/**
 * Log helper; prints only in debug builds.
 */
public class L {
    private static final String TAG = "log";

    public static void e(String s) {
        e(TAG, s);
    }

    public static void e(String tag, String s) {
        if (DebugUtil.isDeBug()) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(s));
        }
    }
}
