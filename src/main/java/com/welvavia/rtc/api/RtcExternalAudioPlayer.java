/*
 * setEnableStatus takes the sample rate and channel count the application plays at. The two
 * pullData overloads differ only in whether the audio lands in a ByteBuffer or a byte array.
 */
package com.welvavia.rtc.api;

import com.welvavia.rtc.api.Constants.QResult;

import java.nio.ByteBuffer;

/**
 * Lets the application pull the engine's playback audio and play it itself.
 */
public interface RtcExternalAudioPlayer {
    QResult setEnableStatus(boolean enableStatus, int playSampleRate, int playChannelCount);

    QResult pullData(ByteBuffer buffer, RtcAudioDataFormat audioDataFormat);

    QResult pullData(byte[] data, RtcAudioDataFormat audioDataFormat);
}
