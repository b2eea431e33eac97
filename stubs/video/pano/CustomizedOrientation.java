// Stand-in for the Pano SDK's native camera orientation settings (video.pano.CustomizedOrientation):
// keeps the values the capture pipeline would read.
package video.pano;

import java.util.HashMap;
import java.util.Map;

public class CustomizedOrientation {
    private static final Map<Integer, Integer> deviceOrientations = new HashMap<>();
    private static boolean mirrorCorrection;

    public static void setDeviceOrientation(int cameraId, Integer orientation) {
        synchronized (deviceOrientations) {
            if (orientation == null) {
                deviceOrientations.remove(cameraId);
            } else {
                deviceOrientations.put(cameraId, orientation);
            }
        }
    }

    public static void setMirrorCorrection(boolean enable) {
        mirrorCorrection = enable;
    }
}
