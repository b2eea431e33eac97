/*
 * Bridges a message service to native code. Each public call forwards to a native method with the
 * stored handle and turns the returned int into a QResult. Native code calls back into this same
 * object, which relays each event to the user's callback. The callback field is the shared state,
 * and events arriving while it is null are dropped.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcMessageService;
import com.welvavia.rtc.api.model.RtcPropertyAction;

import video.pano.rtc.base.annotation.CalledByNative;

/**
 * Implements RtcMessageService.
 */
public class RtcMessageServiceImpl implements RtcMessageService, RtcMessageCallbackImpl {

    private native int setCallback(long nativeHandle, RtcMessageCallbackImpl callback);
    private native int setProperty(long nativeHandle, String key, byte[] value);
    private native int sendMessage(long nativeHandle, long userId, byte[] data);
    private native int broadcastMessage(long nativeHandle, byte[] data, boolean reliable);
    private native int publish(long nativeHandle, String topic, byte[] message);
    private native int subscribe(long nativeHandle, String topic);
    private native int unsubscribe(long nativeHandle, String topic);

    /**
     * Not final: setNativeHandle can replace it, and every later call uses the new value.
     */
    private long mNativeHandle;
    private RtcMessageService.Callback mCallback;

    RtcMessageServiceImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    void setNativeHandle(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    public Constants.QResult setCallback(RtcMessageService.Callback callback) {
        // The user callback is stored first, then this object is passed to native code. When the
        // callback is null, null is passed instead of this.
        mCallback = callback;
        return Constants.QResult.valueOf(setCallback(mNativeHandle, mCallback == null ? null : this));
    }
    @Override
    public Constants.QResult setProperty(String key, byte[] value) {
        return Constants.QResult.valueOf(setProperty(mNativeHandle, key, value));
    }
    @Override
    public Constants.QResult sendMessage(long provider, byte[] msgString) {
        return Constants.QResult.valueOf(sendMessage(mNativeHandle, provider, msgString));
    }
    @Override
    public Constants.QResult broadcastMessage(byte[] msgString, boolean reliable) {
        return Constants.QResult.valueOf(broadcastMessage(mNativeHandle, msgString, reliable));
    }
    @Override
    public Constants.QResult publish(String topic, byte[] message) {
        return Constants.QResult.valueOf(publish(mNativeHandle, topic, message));
    }
    @Override
    public Constants.QResult subscribe(String topic) {
        return Constants.QResult.valueOf(subscribe(mNativeHandle, topic));
    }
    @Override
    public Constants.QResult unsubscribe(String topic) {
        return Constants.QResult.valueOf(unsubscribe(mNativeHandle, topic));
    }

    // RtcMessageCallbackImpl callbacks
    @CalledByNative
    @Override
    public void onServiceStateChanged(int state, int error) {
        // Reading the field once into a local means the null check and the call use the same
        // reference even if setCallback runs in between.
        RtcMessageService.Callback callback = mCallback;
        if (callback != null) { 
            // state is used as an index into MessageServiceState.values(), so it must be a valid
            // ordinal; a number outside that range throws ArrayIndexOutOfBoundsException.
            callback.onServiceStateChanged(Constants.MessageServiceState.values()[state], Constants.QResult.valueOf(error));
        }
    }
    @CalledByNative
    @Override
    public void onUserMessage(long provider, byte[] message) {
        RtcMessageService.Callback callback = mCallback;
        if (callback != null) { 
            callback.onUserMessage(provider, message);
        }
    }
    /**
     * Same relay pattern as above, with error converted through QResult.valueOf.
     */
    @Override
    public void onSubscribeResult(String topic, int error) {
        RtcMessageService.Callback callback = mCallback;
        if (callback != null) { 
            callback.onSubscribeResult(topic, Constants.QResult.valueOf(error));
        }
    }
    @Override
    public void onTopicMessage(String topic, long provider, byte[] pub_message) {
        RtcMessageService.Callback callback = mCallback;
        if (callback != null) { 
            callback.onTopicMessage(topic, provider, pub_message);
        }
    }
    @Override
    public void onPropertyChanged(RtcPropertyAction[] actions) {
        RtcMessageService.Callback callback = mCallback;
        if (callback != null) { 
            callback.onPropertyChanged(actions);
        }
    }
}
