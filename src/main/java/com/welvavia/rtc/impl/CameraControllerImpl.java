/*
 * Turns a tap point in a preview view into normalized camera coordinates and hands focus and
 * exposure requests, along with capability queries, to native methods keyed by a native handle and
 * device id. setPreviewRender must first store an RtcView sink, and that view must use
 * SCALE_ASPECT_ADJUST scaling, or both point setters return InvalidState. The setters reject taps
 * outside the centered viewport with InvalidArgs, then map the point according to display rotation
 * and mirroring before calling native code.
 */
package com.welvavia.rtc.impl;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.RtcVideoDeviceManager;
import com.welvavia.rtc.api.RtcView;

import video.pano.VideoSink;
import video.pano.rtc.impl.GlobalRef;

public class CameraControllerImpl implements RtcVideoDeviceManager.CameraController {
    private final long mNativeHandle;
    private final String mDeviceId;
    /**
     * Fetched once in the constructor from the application context; its rotation is read again on
     * every point request, so the mapping follows the orientation at call time.
     */
    private final Display mDisplay;

    private RtcView mPreviewRender;

    CameraControllerImpl(long nativeHandle, String deviceId) {
        mNativeHandle = nativeHandle;
        mDeviceId = deviceId;
        WindowManager windowManager = (WindowManager) GlobalRef.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Sinks that are not RtcView instances, null included, are ignored and any previously stored
     * render stays in place.
     */
    void setPreviewRender(VideoSink sink) {
        if (sink instanceof RtcView) {
            this.mPreviewRender = (RtcView)sink;
        }
    }

    @Override
    public boolean isCameraFocusSupported() {
        return isCameraFocusSupported(mNativeHandle, mDeviceId);
    }

    @Override
    public QResult setCameraFocusPointInPreview(float x, float y) {
        if (this.mPreviewRender != null && this.mPreviewRender.getScalingType() == IVideoRender.ScalingType.SCALE_ASPECT_ADJUST) {
            // The offsets are half the gap between view and viewport, placing the viewport in the
            // center: a view 1080 wide with a viewport 900 wide gives offsetX 90, so x from 90 to
            // 990 is accepted.
            float offsetX = (this.mPreviewRender.getWidth() - this.mPreviewRender.getViewPortWidth()) / 2;
            float offsetY = (this.mPreviewRender.getHeight() - this.mPreviewRender.getViewPortHeight()) / 2;
            if (x < offsetX || x > (offsetX + this.mPreviewRender.getViewPortWidth())) {
                return QResult.InvalidArgs;
            }
            if (y < offsetY || y > (offsetY + this.mPreviewRender.getViewPortHeight())) {
                return QResult.InvalidArgs;
            }

            float pointX = 0.0f;
            float pointY = 0.0f;
            int rotation = mDisplay.getRotation();
            // For ROTATION_0 and ROTATION_180 the axes swap: with a 900x1600 viewport at offsets
            // 90 and 0, a tap at (540, 400) gives pointX 400/1600 = 0.25 and pointY 1 - 450/900 =
            // 0.5.
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                pointX = (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
                pointY = 1 - (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
            } else if (rotation == Surface.ROTATION_90) {
                pointX = (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
                pointY = (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
            } else if (rotation == Surface.ROTATION_270) {
                pointX = 1 - (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
                pointY = 1 - (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
            }
            // The mirror flip runs after the rotation mapping and only affects pointX, so the 0.25
            // from the example becomes 0.75.
            if (this.mPreviewRender.getMirror()) {
                pointX = 1 - pointX;
            }

            // The native call returns an int status, which QResult.valueOf converts into the enum.
            return QResult.valueOf(setCameraFocusPointInPreview(mNativeHandle, pointX, pointY, mDeviceId));
        }
        return QResult.InvalidState;
    }

    @Override
    public boolean isCameraExposureSupported() {
        return isCameraExposureSupported(mNativeHandle, mDeviceId);
    }

    @Override
    public QResult setCameraExposurePointInPreview(float x, float y) {
        // Uses the same bounds check and coordinate mapping as setCameraFocusPointInPreview; only
        // the native call differs, so a change to the mapping needs to be made in both methods.
        if (this.mPreviewRender != null && this.mPreviewRender.getScalingType() == IVideoRender.ScalingType.SCALE_ASPECT_ADJUST) {
            float offsetX = (this.mPreviewRender.getWidth() - this.mPreviewRender.getViewPortWidth()) / 2;
            float offsetY = (this.mPreviewRender.getHeight() - this.mPreviewRender.getViewPortHeight()) / 2;
            if (x < offsetX || x > (offsetX + this.mPreviewRender.getViewPortWidth())) {
                return QResult.InvalidArgs;
            }
            if (y < offsetY || y > (offsetY + this.mPreviewRender.getViewPortHeight())) {
                return QResult.InvalidArgs;
            }

            float pointX = 0.0f;
            float pointY = 0.0f;
            int rotation = mDisplay.getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                pointX = (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
                pointY = 1 - (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
            } else if (rotation == Surface.ROTATION_90) {
                pointX = (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
                pointY = (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
            } else if (rotation == Surface.ROTATION_270) {
                pointX = 1 - (x - offsetX) * 1.0f / this.mPreviewRender.getViewPortWidth();
                pointY = 1 - (y - offsetY) * 1.0f / this.mPreviewRender.getViewPortHeight();
            }
            if (this.mPreviewRender.getMirror()) {
                pointX = 1 - pointX;
            }

            return QResult.valueOf(setCameraExposurePointInPreview(mNativeHandle, pointX, pointY, mDeviceId));
        }
        return QResult.InvalidState;
    }

    private native boolean isCameraFocusSupported(long nativeHandle, String deviceId);
    private native int setCameraFocusPointInPreview(long nativeHandle, float x, float y, String deviceId);
    private native boolean isCameraExposureSupported(long nativeHandle, String deviceId);
    private native int setCameraExposurePointInPreview(long nativeHandle, float x, float y, String deviceId);
}
