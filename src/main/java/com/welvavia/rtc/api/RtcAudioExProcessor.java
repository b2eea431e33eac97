package com.welvavia.rtc.api;

import java.nio.ByteBuffer;

/**
 * Hook for external processing of audio frames.
 */
public interface RtcAudioExProcessor {
    /**
     * Set audio pre processor callback.
     * @param frame audio data
     * @param length audio data lenght
     * @param userId user identifier
     * @param audioDataFormat audio data format
     * @return size corresponding with buffer.
     */
    int onAudioFrame(ByteBuffer frame, int length, int userId, RtcAudioDataFormat audioDataFormat);
}
