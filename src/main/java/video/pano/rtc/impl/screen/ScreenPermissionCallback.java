/*
 * A single result: true when screen capture was granted, false otherwise.
 */
package video.pano.rtc.impl.screen;

/**
 * Told whether the user granted screen capture.
 */
public interface ScreenPermissionCallback {
    void onScreenPermissionRequest(boolean granted);
}
