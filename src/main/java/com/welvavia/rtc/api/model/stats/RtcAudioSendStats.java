/*
 * Plain fields for sent audio: byte, bitrate and loss counters, round-trip time, input level and
 * activity, and the codec.
 */
package com.welvavia.rtc.api.model.stats;

import com.welvavia.rtc.api.Constants;

/**
 * Statistics of sent audio.
 */
public class RtcAudioSendStats {
    public long bytesSent;
    public long bitrate;
    public long packetsLost;
    public float lossRatio;
    public int rtt;
    public short inputLevel;
    public boolean inputActiveFlag;
    public Constants.AudioCodecType codecType;
}
