/*
 * isDeBug reads the debuggable flag of the running application and returns false until
 * CommonAppContext.sInstance is set. sendException only writes the message to the log as a warning
 * under "DebugUtil", and a null message is logged as "null".
 */
package com.draveno.common.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.draveno.common.CommonAppContext;

/**
 * Debug switch and reporting of caught exceptions.
 */
public class DebugUtil {
    private static final String TAG = "DebugUtil";

    public static boolean isDeBug() {
        CommonAppContext context = CommonAppContext.sInstance;
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Reports an error that the app caught and went on from.
     */
    public static void sendException(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
