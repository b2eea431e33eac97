/*
 * Compares a fixed list of five permissions against what the Context reports, returning the
 * ungranted ones in list order.
 */
package video.pano.rtc.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the system permissions the RTC SDK needs.
 */
public class SystemPermissionUtils {
    private static final String[] REQUIRED = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA,
    };

    /**
     * Returns the required permissions that are not granted; empty when all are.
     */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED) {
            // Context.checkSelfPermission exists from API 23. Each permission is checked on its
            // own, so every missing one is reported, not just the first.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
