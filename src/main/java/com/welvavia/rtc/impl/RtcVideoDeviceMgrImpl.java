/*
 * Gives out video device information and camera controllers backed by one native handle. The
 * device list comes from native code, and orientation and mirror settings go to the static
 * CustomizedOrientation store. Camera controllers are created on the first request for a device id
 * and reused until releaseDeviceManager empties the cache.
 */
package com.welvavia.rtc.impl;

import android.text.TextUtils;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcVideoDeviceManager;
import com.welvavia.rtc.api.model.RtcDeviceInfo;

import java.util.HashMap;

import video.pano.CustomizedOrientation;
import video.pano.VideoSink;

public class RtcVideoDeviceMgrImpl implements RtcVideoDeviceManager {
    private final long mNativeHandle;
    /**
     * Holds one controller per device id, so repeated calls return the same instance.
     */
    private final HashMap<String, CameraControllerImpl> mCameraControllerMap = new HashMap<>();

    RtcVideoDeviceMgrImpl(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    @Override
    public RtcDeviceInfo[] getCaptureDeviceList() {
        return getCaptureDeviceList(mNativeHandle);
    }

    @Override
    public Constants.QResult setDeviceOrientation(String deviceId, Integer degrees) {
        // The device id is mapped to a camera id, which must pass verification and parse as an
        // integer. If either check fails, InvalidArgs is returned and the orientation is not
        // changed.
        final String cameraId = RtcVideoStreamMgrImpl.getCameraId(deviceId);
        if (!RtcVideoStreamMgrImpl.verifyCameraId(cameraId)) return Constants.QResult.InvalidArgs;
        int id;
        try {
            id = Integer.parseInt(cameraId);
        }
        catch (NumberFormatException e) {
            return Constants.QResult.InvalidArgs;
        }
        return setDeviceOrientation(id, degrees);
    }

    /**
     * Always reports OK. The degrees value is passed on as given, including null.
     */
    public Constants.QResult setDeviceOrientation(int id, Integer degrees) {
        CustomizedOrientation.setDeviceOrientation(id, degrees);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult setMirrorCorrection(boolean mirror) {
        CustomizedOrientation.setMirrorCorrection(mirror);
        return Constants.QResult.OK;
    }

    @Override
    public CameraController getCameraController(String deviceId) {
        // Both null and empty ids throw, since TextUtils.isEmpty covers both.
        if(TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("Camera deviceId should not be null!");
        }

        CameraControllerImpl cameraController = mCameraControllerMap.get(deviceId);

        if(cameraController == null) {
            cameraController = new CameraControllerImpl(mNativeHandle, deviceId);
            mCameraControllerMap.put(deviceId, cameraController);
        }

        return cameraController;
    }

    void releaseDeviceManager() {
        mCameraControllerMap.clear();
    }

    void setPreviewRender(String deviceId, VideoSink videoSink) {
        // Goes through getCameraController, so setting a render target for a new device id also
        // creates and caches its controller.
        CameraControllerImpl cameraController = (CameraControllerImpl) this.getCameraController(deviceId);
        cameraController.setPreviewRender(videoSink);
    }

    private native RtcDeviceInfo[] getCaptureDeviceList(long nativeHandle);
}
