/*
 * Holds the process-wide application context in a static field, so that code without a context of
 * its own can reach one once init has run.
 */
package video.pano.rtc.impl;

import android.annotation.SuppressLint;
import android.content.Context;

public class GlobalRef {
    public static final String PANO_TAG = "[pano]";

    @SuppressLint("StaticFieldLeak")
    public static Context applicationContext;

    public static void init(Context context) {
        // Storing the application context rather than the caller's context means an Activity
        // passed in is not kept alive by this static field.
        applicationContext = context.getApplicationContext();
    }
}
