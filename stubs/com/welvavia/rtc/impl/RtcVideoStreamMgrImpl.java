// Stand-in for the native video stream manager's camera-id helpers
// (com.welvavia.rtc.impl.RtcVideoStreamMgrImpl): device ids are taken to end in the camera id,
// which must be a camera the system lists.
package com.welvavia.rtc.impl;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.Arrays;

import video.pano.rtc.impl.GlobalRef;

public class RtcVideoStreamMgrImpl {
    public static String getCameraId(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        int start = deviceId.length();
        while (start > 0 && Character.isDigit(deviceId.charAt(start - 1))) {
            start--;
        }
        return deviceId.substring(start);
    }

    public static boolean verifyCameraId(String cameraId) {
        if (cameraId == null || cameraId.isEmpty() || GlobalRef.applicationContext == null) {
            return false;
        }
        CameraManager manager = (CameraManager) GlobalRef.applicationContext
                .getSystemService(Context.CAMERA_SERVICE);
        try {
            return Arrays.asList(manager.getCameraIdList()).contains(cameraId);
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
