/*
 * Audio profile with defaults of a 48 kHz sample rate, a mono channel and an encodeBitrate of
 * 64000.
 */
package com.welvavia.rtc.api.model;

import com.welvavia.rtc.api.Constants;

public class RtcAudioProfile {
    public Constants.PanoAudioSampleRate sampleRate = Constants.PanoAudioSampleRate.AudioSampleRate48KHz;
    public Constants.PanoAudioChannel channel = Constants.PanoAudioChannel.Mono;
    public int encodeBitrate = 64000;
}
