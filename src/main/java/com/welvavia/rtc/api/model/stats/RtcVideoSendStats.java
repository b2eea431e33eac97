/*
 * One record per sent stream, keyed by streamId with no userId. It holds counters, round-trip
 * time, PLIs received, frame size, frame rate and codec.
 */
package com.welvavia.rtc.api.model.stats;

import com.welvavia.rtc.api.Constants;

/**
 * Statistics of a sent video (or screen) stream.
 */
public class RtcVideoSendStats {
    public int streamId;
    public long bytesSent;
    public long bitrate;
    public long packetsLost;
    public float lossRatio;
    public int rtt;
    public int plisReceived;
    public int width;
    public int height;
    public int framerate;
    public Constants.VideoCodecType codecType;
}
