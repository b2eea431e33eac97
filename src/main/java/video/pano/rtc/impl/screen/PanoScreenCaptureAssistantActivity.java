/*
 * Asks the system for screen-capture permission and hands the outcome to the rest of the capture
 * code. On create it launches the MediaProjectionManager capture intent. When the result comes
 * back, a granted result intent is stored in the static ScreenCapturer.screenCaptureIntent, which
 * ScreenCapturer.start later reads. The static callback is then told whether permission was
 * granted, and the activity finishes without a transition animation.
 */
package video.pano.rtc.impl.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import video.pano.rtc.impl.PLogger;

public class PanoScreenCaptureAssistantActivity extends Activity {
    private static final String TAG = "ScreenCapture";
    private static final int REQUEST_CODE = 100;
    /**
     * Static hook that the caller sets before launching this activity; when it is null, the result
     * is still stored but nobody is notified.
     */
    public static ScreenPermissionCallback mScreenPermissionCallback;

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getApplicationContext().getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE);

        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        try {
            // If the system dialog cannot be started, the activity logs to both loggers and closes
            // at once, and the callback is never invoked.
            this.startActivityForResult(captureIntent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e(TAG, "Start screen capture activity error : " + e.getMessage());
            PLogger.e(TAG, "Start screen capture activity error : " + e.getMessage());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the permission is granted, the capturer receives the result intent.
        boolean isPermissionGrant = false;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                isPermissionGrant = true;
                // Only a granted request with the matching request code replaces the shared
                // intent; a denied request leaves any earlier intent in place.
                ScreenCapturer.screenCaptureIntent = data;
            }
        }

        if (mScreenPermissionCallback != null) {
            mScreenPermissionCallback.onScreenPermissionRequest(isPermissionGrant);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
