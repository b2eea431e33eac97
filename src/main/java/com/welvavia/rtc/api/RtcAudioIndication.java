package com.welvavia.rtc.api;

import com.welvavia.rtc.api.model.RtcAudioLevel;

/**
 * Audio 事件回调
 *
 */
public interface RtcAudioIndication {

    /**
     * 音量指示，包括本地音量，注意UserId为0
     */
    void onUserAudioLevel(RtcAudioLevel audioLevel);

    /**
     * 回声时延变化
     *
     * @param delayMs 回声时延
     */
    void onEchoDelayChanged(int delayMs);
}
