/*
 * Parallels RtcMessageService.Callback method for method, except that state and error codes arrive
 * as ints instead of MessageServiceState and QResult values.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.model.RtcPropertyAction;

/**
 * Message service events from the engine, with states and results as raw ints.
 */
public interface RtcMessageCallbackImpl {
    void onServiceStateChanged(int state, int error);

    void onUserMessage(long provider, byte[] message);

    void onSubscribeResult(String topic, int error);

    void onTopicMessage(String topic, long provider, byte[] message);

    void onPropertyChanged(RtcPropertyAction[] actions);
}
