/*
 * Four rates side by side: bandwidth, encoding, transmission and retransmission.
 */
package com.welvavia.rtc.api.model.stats;

/**
 * Bandwidth estimation statistics of video.
 */
public class RtcVideoBweStats {
    public long bandwidth;
    public long encodeBitrate;
    public long transmitBitrate;
    public long retransmitBitrate;
}
