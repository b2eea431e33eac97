/*
 * Routes video effect settings to one RtcCaptureObserver per capture device id, held in filterMap
 * and guarded by filterMapLock. Each setter takes the lock and fetches the device's observer. If
 * none exists, it creates one and registers its frame observer with CocoNativeCapturerObserver. It
 * then delegates, returning Failed only when no observer can be had. transFilterParamIfDynamic
 * copies each effect marked dynamic from one device to another and flags both sides as
 * transferred. closeFilterIfDynamic later turns off, on a given device, the effects carrying both
 * marks, and release unregisters and releases every observer and empties the map.
 */
package com.welvavia.rtc.impl;

import com.welvavia.coco.impl.CocoNativeCapturerObserver;
import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcVideoTextureFilter;
import com.welvavia.rtc.api.RtcVideoTextureFilterConfig;
import com.welvavia.rtc.api.model.BuiltinTransformParams;
import com.welvavia.rtc.api.model.FaceBeautifyParams;
import com.welvavia.rtc.api.model.QuadTransformParams;
import com.welvavia.rtc.api.model.VideoBrightnessParams;
import com.welvavia.rtc.video.RtcCaptureObserver;

import java.util.HashMap;
import java.util.Map;

import video.pano.EglBase;
import video.pano.rtc.impl.PLogger;

public class RtcVideoFilterMgrImpl {
    private static final String TAG = "RtcVideoFilterMgrImpl";
    /**
     * Keyed by device id and read or written only while filterMapLock is held; each entry is
     * registered with the native capturer when created and unregistered in release.
     */
    private Map<String, RtcCaptureObserver> filterMap = new HashMap<>();
    private final Object filterMapLock = new Object();
    /**
     * Handed to every RtcCaptureObserver this manager creates, so all their frame observers share
     * one EGL context.
     */
    private EglBase.Context eglSharedContext;

    RtcVideoFilterMgrImpl(EglBase.Context eglSharedContext) {
        this.eglSharedContext = eglSharedContext;
    }

    /**
     * Callers must already hold filterMapLock, since this reads and writes the plain HashMap.
     * Returns null for a null or empty id, or when no observer exists and create is false;
     * otherwise returns the existing or newly created observer.
     */
    private RtcCaptureObserver getTargetObserver(String deviceId, boolean create) {
        if (deviceId == null || deviceId.isEmpty()) {
            PLogger.ne(TAG, "RtcVideoFilterMgrImpl.getTargetObserver, unable to get target device id");
            return null;
        }
        RtcCaptureObserver observer = filterMap.get(deviceId);
        if (observer == null) {
            if (create) {
                PLogger.ni(TAG, "Creating observer for device: " + deviceId);
                observer = new RtcCaptureObserver(eglSharedContext);
                // The native capturer for this device id gets the new observer's frame observer as
                // its filter before the observer is stored in the map.
                CocoNativeCapturerObserver.setFilter(observer.cocoCaptureFrameObserver, deviceId);
                filterMap.put(deviceId, observer);
                return filterMap.get(deviceId);
            }
        } else {
            return observer;
        }
        // Reached only when the id is valid, no observer exists and create is false.
        return null;
    }

    /**
     * Like the other setters, this creates and registers an observer for a device id seen for the
     * first time, so setting a parameter on a new device also installs the native filter hook.
     */
    Constants.QResult setFaceBeautify(FaceBeautifyParams faceBeautifyParams, String deviceId, boolean dynamic) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.setFaceBeautify(faceBeautifyParams, dynamic) : Constants.QResult.Failed;
        }
    }

    Constants.QResult setFaceBeautifyEnable(boolean enable, String deviceId) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.setFaceBeautifyEnable(enable) : Constants.QResult.Failed;
        }
    }

    Constants.QResult updateFaceBeautifyIntensity(float intensity, String deviceId) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.updateFaceBeautifyIntensity(intensity) : Constants.QResult.Failed;
        }
    }

    Constants.QResult setBuiltinTransform(BuiltinTransformParams builtinTransformParams, String deviceId, boolean dynamic) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.setBuiltinTransform(builtinTransformParams, dynamic) : Constants.QResult.Failed;
        }
    }

    Constants.QResult setQuadTransform(QuadTransformParams quadTransformParams, String deviceId, boolean dynamic) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.setQuadTransform(quadTransformParams, dynamic) : Constants.QResult.Failed;
        }
    }

    Constants.QResult setVideoBrightness(VideoBrightnessParams videoBrightnessParams, String deviceId, boolean dynamic) {
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            return (observer != null) ? observer.setVideoBrightness(videoBrightnessParams, dynamic) : Constants.QResult.Failed;
        }
    }

    /**
     * A filter instance may belong to only one device id: the scan compares by reference and skips
     * the entry for deviceId itself. Example: filter F set on "cam0", then F on "cam1" returns
     * InvalidArgs, while F on "cam0" again passes. With a null deviceId the scan is skipped and
     * the lookup below yields Failed.
     */
    Constants.QResult setLocalVideoFilter(RtcVideoTextureFilter filter,
                                          RtcVideoTextureFilterConfig config, String deviceId, boolean dynamic) {
        synchronized (filterMapLock) {
            if (filter != null && deviceId != null) {
                for (Map.Entry<String, RtcCaptureObserver> pair : filterMap.entrySet()) {
                    if (pair.getValue().externalFilter == filter && !pair.getKey().equals(deviceId)) {
                        PLogger.e(TAG, "Set same external filter to multiple devices is not allowed");
                        return Constants.QResult.InvalidArgs;
                    }
                }
            }
            RtcCaptureObserver observer = getTargetObserver(deviceId, true);
            // The final true asks the observer to notify the frame observer when the filter
            // instance changes.
            return (observer != null) ? observer.setLocalVideoFilter(filter, config, dynamic, true) : Constants.QResult.Failed;
        }
    }

    /**
     * Does nothing when either id is null, both ids are equal, or the source has no observer yet;
     * the destination observer is created if needed. For each of the five effects, a value is
     * copied only when the source marked it dynamic and the destination does not already have that
     * effect on. For the external filter, that means the destination has no filter set.
     */
    void transFilterParamIfDynamic(String srcDeviceId, String dstDeviceId) {
        PLogger.ni(TAG, "Trying to transfer filter param from " +
                srcDeviceId + " to " + dstDeviceId);
        if (srcDeviceId == null || dstDeviceId == null || srcDeviceId.equals(dstDeviceId)) {
            return;
        }
        synchronized (filterMapLock) {
            RtcCaptureObserver srcObserver = getTargetObserver(srcDeviceId, false);
            if (srcObserver == null) {
                return;
            }
            RtcCaptureObserver dstObserver = getTargetObserver(dstDeviceId, true);
            if (dstObserver == null) {
                PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, failed to find dst observer");
                return;
            }

            // Transfer face beautify param
            dstObserver.faceBeautifyTransferred = false;
            // Both flags are cleared before each check, so a transferred mark left by an earlier
            // switch does not survive a switch that copies nothing for this effect.
            srcObserver.faceBeautifyTransferred = false;
            if (srcObserver.faceBeautifyDynamic) {
                if (!dstObserver.faceBeautifyParams.enable) {
                    // Passing dynamic true keeps the copy marked dynamic on the destination, so it
                    // can move again on the next switch. The setter copies the fields into the
                    // destination's own params object.
                    dstObserver.setFaceBeautify(srcObserver.faceBeautifyParams, true);
                    dstObserver.faceBeautifyTransferred = true;
                    srcObserver.faceBeautifyTransferred = true;
                } else {
                    PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, target face beautify is enabled");
                }
            }

            // Transfer builtin transform param
            dstObserver.builtinTransformTransferred = false;
            srcObserver.builtinTransformTransferred = false;
            if (srcObserver.builtinTransformDynamic) {
                if (!dstObserver.builtinTransformParams.enable) {
                    dstObserver.setBuiltinTransform(srcObserver.builtinTransformParams, true);
                    // Runs after setBuiltinTransform, so the source's total transform value is the
                    // last one written to the destination frame observer.
                    dstObserver.cocoCaptureFrameObserver.setTotalBuiltinTransformParam(
                            srcObserver.cocoCaptureFrameObserver.getTotalBuiltinTransformParam());
                    dstObserver.builtinTransformTransferred = true;
                    srcObserver.builtinTransformTransferred = true;
                } else {
                    PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, target builtin transform is enabled");
                }
            }

            // Transfer quad transform param
            dstObserver.quadTransformTransferred = false;
            srcObserver.quadTransformTransferred = false;
            if (srcObserver.quadTransformDynamic) {
                if (!dstObserver.quadTransformParams.enable) {
                    dstObserver.setQuadTransform(srcObserver.quadTransformParams, true);
                    // As for the builtin transform, the source's total quad value is written after
                    // setQuadTransform and so is the last one set.
                    dstObserver.cocoCaptureFrameObserver.setTotalQuadTransformParam(
                            srcObserver.cocoCaptureFrameObserver.getTotalQuadTransformParam());
                    dstObserver.quadTransformTransferred = true;
                    srcObserver.quadTransformTransferred = true;
                } else {
                    PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, target quad transform is enabled");
                }
            }

            // Transfer brightness
            dstObserver.brightnessTransferred = false;
            srcObserver.brightnessTransferred = false;
            if (srcObserver.brightnessDynamic) {
                if (!dstObserver.videoBrightnessParams.enable) {
                    // Brightness carries no extra frame-observer state, so only the stored params
                    // are copied.
                    dstObserver.setVideoBrightness(srcObserver.videoBrightnessParams, true);
                    dstObserver.brightnessTransferred = true;
                    srcObserver.brightnessTransferred = true;
                } else {
                    PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, target brightness is enabled");
                }
            }

            // Transfer external filter
            dstObserver.externalFilterTransferred = false;
            srcObserver.externalFilterTransferred = false;
            if (srcObserver.externalFilterDynamic) {
                if (dstObserver.externalFilter == null) {
                    // The same filter instance is handed over by reference and goes straight to
                    // the observer, so the one-device-per-filter check in setLocalVideoFilter is
                    // not applied. The source keeps its reference until closeFilterIfDynamic
                    // clears it there.
                    dstObserver.setLocalVideoFilter(srcObserver.externalFilter,
                            srcObserver.externalFilterConfig, true, true);
                    dstObserver.externalFilterTransferred = true;
                    srcObserver.externalFilterTransferred = true;
                } else {
                    PLogger.ne(TAG, "RtcVideoFilterMgrImpl.transFilterParamIfDynamic, target external filter is set");
                }
            }
        }
    }

    /**
     * Turns off each effect on this device that is dynamic, was marked transferred by the last
     * switch, and is still enabled. Example: after switching a dynamic beautify from cam0 to cam1,
     * closing cam0 disables it on cam0 while cam1 keeps it. Unknown devices are ignored and no
     * observer is created.
     */
    void closeFilterIfDynamic(String deviceId) {
        PLogger.ni(TAG, "Trying to close filter of " + deviceId);
        synchronized (filterMapLock) {
            RtcCaptureObserver observer = getTargetObserver(deviceId, false);
            if (observer == null) {
                return;
            }

            if (observer.faceBeautifyDynamic && observer.faceBeautifyTransferred
                    && observer.faceBeautifyParams.enable) {
                // A fresh params object with only enable cleared; the stored intensity is replaced
                // by this object's default value. Passing dynamic false drops the dynamic mark, so
                // later switches no longer move this effect.
                FaceBeautifyParams params = new FaceBeautifyParams();
                params.enable = false;
                observer.setFaceBeautify(params, false);
            }
            if (observer.builtinTransformDynamic && observer.builtinTransformTransferred
                    && observer.builtinTransformParams.enable) {
                BuiltinTransformParams params = new BuiltinTransformParams();
                params.enable = false;
                observer.setBuiltinTransform(params, false);
            }
            if (observer.quadTransformDynamic && observer.quadTransformTransferred
                    && observer.quadTransformParams.enable) {
                QuadTransformParams params = new QuadTransformParams();
                params.enable = false;
                observer.setQuadTransform(params, false);
            }
            if (observer.brightnessDynamic && observer.brightnessTransferred
                    && observer.videoBrightnessParams.enable) {
                VideoBrightnessParams params = new VideoBrightnessParams();
                params.enable = false;
                observer.setVideoBrightness(params, false);
            }
            if (observer.externalFilterDynamic && observer.externalFilterTransferred
                    && observer.externalFilter != null) {
                // Clears the external filter with a default config. Unlike the setter path, notify
                // is false here, and dynamic false stops the filter from being transferred again.
                observer.setLocalVideoFilter(null,
                        new RtcVideoTextureFilterConfig(), false, false);
            }
        }
    }

    /**
     * Each device's native filter hook is cleared before its observer is released. The map is then
     * emptied, so a later setter call builds a fresh observer.
     */
    public void release() {
        synchronized (filterMapLock) {
            for (Map.Entry<String, RtcCaptureObserver> pair : filterMap.entrySet()) {
                CocoNativeCapturerObserver.setFilter(null, pair.getKey());
                pair.getValue().release();
            }
            filterMap.clear();
        }
    }
}
