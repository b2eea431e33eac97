// Stand-in for the native registry of per-camera frame filters
// (com.welvavia.coco.impl.CocoNativeCapturerObserver): it records which observer filters which
// camera; no frames pass through it on the host.
package com.welvavia.coco.impl;

import com.welvavia.rtc.video.CocoCaptureFrameObserver;

import java.util.HashMap;
import java.util.Map;

public class CocoNativeCapturerObserver {
    private static final Map<String, CocoCaptureFrameObserver> filters = new HashMap<>();

    public static synchronized void setFilter(CocoCaptureFrameObserver observer, String deviceId) {
        if (observer == null) {
            filters.remove(deviceId);
        } else {
            filters.put(deviceId, observer);
        }
    }
}
