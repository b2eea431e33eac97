package com.welvavia.rtc.api.model.stats;

import com.welvavia.rtc.api.Constants;

/**
 * This class is used to report statistics information of received audio.
 *
 */
public class RtcAudioRecvStats {
    /**
     * User ID
     */
    public long userId;

    /**
     * Bit rate
     */
    public long bitrate;

    /**
     * Stutter score
     */
    public short stutterScore;

    /**
     * Output level
     */
    public short outputLevel;

    /**
     * Receiving bytes
     */
    public long bytesReceived;

    /**
     * Receiving packets loss
     */
    public long packetsLost;

    /**
     * Receiving packets loss ratio
     */
    public float lossRatio;

    /**
     * Round-Trip Time (RTT)
     */
    public int rtt;

    /**
     * Jitter Buffer Delay
     */
    public int jitterBufferDelay;

    /**
     * End-to-end delay
     */
    public int endToEndDelay;

    /**
     * Codec type
     */
    public Constants.AudioCodecType codecType;
}
