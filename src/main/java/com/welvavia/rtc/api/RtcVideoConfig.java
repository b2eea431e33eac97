package com.welvavia.rtc.api;

/**
 * Local video configuration for RtcEngine.startVideo.
 */
public class RtcVideoConfig {
}
