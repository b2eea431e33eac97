// Stand-in for the Pano SDK's holder of the process-wide shared EGL context
// (video.pano.rtc.impl.EglSharedContextHelper).
package video.pano.rtc.impl;

import video.pano.EglBase;

public class EglSharedContextHelper {
    private static EglBase eglBase;

    public static synchronized EglBase.Context getEglSharedContext() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase.getEglBaseContext();
    }
}
