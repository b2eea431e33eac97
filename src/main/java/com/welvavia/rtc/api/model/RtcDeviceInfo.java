package com.welvavia.rtc.api.model;

/**
 * A capture device as listed by the video device manager.
 */
public class RtcDeviceInfo {
}
