// Stand-in for the Pano SDK's MediaProjection screen capturer (video.pano.ScreenCapturerAndroid):
// there is no screen to project on the host, so it captures no frames; it reports start and stop
// to its observer and keeps the requested format.
package video.pano;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private final Intent permissionData;
    private final MediaProjection.Callback projectionCallback;
    private CapturerObserver observer;
    private boolean capturing;
    private int width;
    private int height;
    private int framerate;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback projectionCallback) {
        this.permissionData = permissionData;
        this.projectionCallback = projectionCallback;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        changeCaptureFormat(width, height, framerate);
        capturing = permissionData != null;
        if (observer != null) {
            observer.onCapturerStarted(capturing);
        }
    }

    @Override
    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (observer != null) {
            observer.onCapturerStopped();
        }
        if (projectionCallback != null) {
            projectionCallback.onStop();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }
}
