/*
 * One event type: the mixing task with the given taskId changed its AudioMixingState.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;

/**
 * Audio mixing events from the engine.
 */
public interface RtcAudioMixingMgrCallback {
    void onAudioMixingStateChanged(long taskId, Constants.AudioMixingState audioMixingState);
}
