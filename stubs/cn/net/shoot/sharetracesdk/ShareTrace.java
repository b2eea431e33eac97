// Stand-in for the ShareTrace SDK (install attribution: parameters carried from a share link into
// the freshly installed app), which is not served. There is no ShareTrace service on this host, so
// the install trace always reports an error, posted to the main looper as the SDK answers
// asynchronously.
package cn.net.shoot.sharetracesdk;

import android.os.Handler;
import android.os.Looper;

public class ShareTrace {

    /** Error code passed when the trace service cannot be reached. */
    private static final int ERROR_UNAVAILABLE = -1;

    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_UNAVAILABLE, "ShareTrace is not available on this host");
            }
        });
    }
}
