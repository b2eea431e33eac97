/*
 * The application registers one Callback. It then sends bytes to a single user, to the whole
 * channel (with a sendBack flag), or to a topic. Subscribing and unsubscribing decide which topics
 * reach onTopicMessage, subscription outcomes come back through onSubscribeResult, and property
 * changes arrive as RtcPropertyAction arrays.
 */
package com.welvavia.rtc.api;

import com.welvavia.rtc.api.model.RtcPropertyAction;

/**
 * Messages between the users of a channel: direct, broadcast, topics and channel properties.
 */
public interface RtcMessageService {
    interface Callback {
        void onServiceStateChanged(Constants.MessageServiceState state, Constants.QResult reason);

        void onUserMessage(long userId, byte[] data);

        void onSubscribeResult(String topic, Constants.QResult result);

        void onTopicMessage(String topic, long userId, byte[] data);

        void onPropertyChanged(RtcPropertyAction[] props);
    }

    Constants.QResult setCallback(Callback callback);

    Constants.QResult setProperty(String name, byte[] value);

    Constants.QResult sendMessage(long userId, byte[] data);

    Constants.QResult broadcastMessage(byte[] data, boolean sendBack);

    Constants.QResult publish(String topic, byte[] data);

    Constants.QResult subscribe(String topic);

    Constants.QResult unsubscribe(String topic);
}
