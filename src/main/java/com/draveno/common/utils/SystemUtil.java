/*
 * Reads the auto-rotate setting and offers one shared stopwatch: start() stores
 * SystemClock.elapsedRealtime() in a static field, and end() passes the difference in ms to L.e.
 */
package com.draveno.common.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * System settings and timing/thread logs used while debugging.
 */
public class SystemUtil {
    private static long sStartTime;

    public static boolean isScreenAutoRotate(Activity activity) {
        try {
            // The setting is 1 when auto-rotate is on; an absent setting counts as off.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static void logCurrentThread() {
        L.e("thread==" + Thread.currentThread().getName());
    }

    public static void start() {
        // Only one timing can run at a time: a second start() overwrites the first, and end()
        // without start() measures from boot.
        sStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Logs the time since start().
     */
    public static void end() {
        L.e("time==" + (SystemClock.elapsedRealtime() - sStartTime) + "ms");
    }
}
