/*
 * Returns the absolute path of a fixed log file name inside the app's external files directory. It
 * falls back to the internal files directory when getExternalFilesDir returns null, as it does
 * with external storage unavailable. The file itself is not created here.
 */
package com.draveno.detail.live.util;

import android.content.Context;

import java.io.File;

/**
 * Where the real-time engine writes its log.
 */
public class AFileUtil {

    public static String initializeLogFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File log = new File(dir, "agora-rtc.log");
        return log.getAbsolutePath();
    }
}
