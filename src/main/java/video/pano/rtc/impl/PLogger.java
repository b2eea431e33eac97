/*
 * Routes log messages at five severity levels to native logging code and chooses the directory
 * that native logger writes into. initLogger should run before logging so the native side has a
 * path; it picks external app storage when available and writable, or else a private internal
 * directory. Both printLog and printLog2 take the same level codes.
 */
package video.pano.rtc.impl;

import android.content.Context;

import java.io.File;

/**
 * 日志
 */
public class PLogger {
    /**
     * Level codes are passed to native code as is, running from debug 0 through info, warn and
     * error up to fatal 4.
     */
    final static private int kLogLevelInfo = 1;
    final static private int kLogLevelWarn = 2;
    final static private int kLogLevelError = 3;
    final static private int kLogLevelDebug = 0;
    final static private int kLogLevelFatal = 4;

    private static String mLogPath;

    /**
     * Calling this again with the same resulting path does nothing, because native init is skipped
     * unless the path changed.
     */
    public static void initLogger(Context context) {
        File dir = context.getExternalFilesDir("log");
        // PackageManager returns -1 (PERMISSION_DENIED) when the app lacks write access to
        // external storage, so that case, like a null external directory, falls back to the
        // private "log" directory.
        if (null == dir
                || context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName())
                == -1) {
            dir = context.getDir("log", Context.MODE_PRIVATE);
        }
        String logPath = dir.getAbsolutePath();

        // The cached path prevents repeated native initialisation when this method is called more
        // than once.
        if (mLogPath == null || !mLogPath.equals(logPath)) {
            mLogPath = logPath;
            initLogger(mLogPath);
        }
    }

    public static String getLogPath() {
        return mLogPath;
    }

    public static void i(String tag, String msg) {
        printLog(kLogLevelInfo, tag, msg);
    }

    public static void w(String tag, String msg) {
        printLog(kLogLevelWarn, tag, msg);
    }

    public static void e(String tag, String msg) {
        printLog(kLogLevelError, tag, msg);
    }

    public static void d(String tag, String msg) {
        printLog(kLogLevelDebug, tag, msg);
    }

    /**
     * The n-prefixed methods pass the same level codes but go through the separate native entry
     * point printLog2.
     */
    public static void ni(String tag, String msg) {
        printLog2(kLogLevelInfo, tag, msg);
    }

    public static void nw(String tag, String msg) {
        printLog2(kLogLevelWarn, tag, msg);
    }

    public static void ne(String tag, String msg) {
        printLog2(kLogLevelError, tag, msg);
    }

    public static void nd(String tag, String msg) {
        printLog2(kLogLevelDebug, tag, msg);
    }

    /**
     * Forwards to native flushLog so buffered output can be written out.
     */
    public static void flush() {
        flushLog();
    }

    private static native void printLog(int level, String tag, String msg);

    private static native void printLog2(int level, String tag, String msg);

    private static native void flushLog();

    private static native void initLogger(String path);
}
