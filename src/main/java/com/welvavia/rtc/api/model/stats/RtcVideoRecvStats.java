/*
 * One record per received stream, keyed by userId and streamId. It holds byte, bitrate and loss
 * counters, PLIs sent, frame size, frame rate and codec.
 */
package com.welvavia.rtc.api.model.stats;

import com.welvavia.rtc.api.Constants;

/**
 * Statistics of a received video (or screen) stream.
 */
public class RtcVideoRecvStats {
    public long userId;
    public int streamId;
    public long bytesReceived;
    public long bitrate;
    public long packetsLost;
    public float lossRatio;
    public int plisSent;
    public int width;
    public int height;
    public int framerate;
    public Constants.VideoCodecType codecType;
}
