/*
 * Controls audio-mixing tasks identified by a caller-chosen taskIdentifier, forwarding each
 * operation to native with mNativeHandle and mapping the int status to QResult. Start and update
 * copy the public RtcAudioMixingConfig fields into a new RtcAudioMixingConfigImpl, which is the
 * type native receives. State changes come back through the RtcAudioMixingMgrCallback method
 * onAudioMixingStateChanged and are relayed to whichever Callback was last registered.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcAudioMixingConfig;
import com.welvavia.rtc.api.RtcAudioMixingMgr;

public class RtcAudioMixingMgrImpl implements RtcAudioMixingMgr, RtcAudioMixingMgrCallback {

    /**
     * Listener for state changes; null means events are dropped.
     */
    private Callback mCallback;
    private final long mNativeHandle;

    RtcAudioMixingMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Always returns OK; passing null stops further events from being delivered, and a later call
     * replaces the earlier listener.
     */
    @Override
    public Constants.QResult setCallback(Callback cb) {
        mCallback = cb;
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult createAudioMixingTask(long taskIdentifier, String filePath) {
        return Constants.QResult.valueOf(
                createAudioMixingTask(mNativeHandle, taskIdentifier, filePath));
    }

    @Override
    public Constants.QResult destroyAudioMixingTask(long taskIdentifier) {
        return Constants.QResult.valueOf(
                destroyAudioMixingTask(mNativeHandle, taskIdentifier));
    }

    @Override
    public Constants.QResult startAudioMixingTask(long taskIdentifier, RtcAudioMixingConfig mixingConfig) {
        // Copies all six fields of the public config; a field added to RtcAudioMixingConfig must
        // also be copied here and in updateAudioMixingTask, or native never sees it.
        RtcAudioMixingConfigImpl config = new RtcAudioMixingConfigImpl();
        config.setEnablePublish(mixingConfig.enablePublish);
        config.setPublishVolume(mixingConfig.publishVolume);
        config.setEnableLoopback(mixingConfig.enableLoopback);
        config.setLoopbackVolume(mixingConfig.loopbackVolume);
        config.setCycle(mixingConfig.cycle);
        config.setReplaceMicrophone(mixingConfig.replaceMicrophone);
        return Constants.QResult.valueOf(
                startAudioMixingTask(mNativeHandle, taskIdentifier, config));
    }

    @Override
    public Constants.QResult updateAudioMixingTask(long taskIdentifier, RtcAudioMixingConfig mixingConfig) {
        RtcAudioMixingConfigImpl config = new RtcAudioMixingConfigImpl();
        config.setEnablePublish(mixingConfig.enablePublish);
        config.setPublishVolume(mixingConfig.publishVolume);
        config.setEnableLoopback(mixingConfig.enableLoopback);
        config.setLoopbackVolume(mixingConfig.loopbackVolume);
        config.setCycle(mixingConfig.cycle);
        config.setReplaceMicrophone(mixingConfig.replaceMicrophone);
        return Constants.QResult.valueOf(
                updateAudioMixingTask(mNativeHandle, taskIdentifier, config));
    }

    @Override
    public Constants.QResult stopAudioMixingTask(long taskIdentifier) {
        return Constants.QResult.valueOf(
                stopAudioMixingTask(mNativeHandle, taskIdentifier));
    }

    @Override
    public Constants.QResult resumeAudioMixing(long taskIdentifier) {
        return Constants.QResult.valueOf(
                resumeAudioMixing(mNativeHandle, taskIdentifier));
    }

    @Override
    public Constants.QResult pauseAudioMixing(long taskIdentifier) {
        return Constants.QResult.valueOf(
                pauseAudioMixing(mNativeHandle, taskIdentifier));
    }

    /**
     * Returns native's long directly, with no QResult mapping.
     */
    @Override
    public long getAudioMixingDuration(long taskIdentifier) {
        return getAudioMixingDuration(mNativeHandle, taskIdentifier);
    }

    @Override
    public long getCurrentAudioMixingTimestamp(long taskIdentifier) {
        return getCurrentAudioMixingTimestamp(mNativeHandle, taskIdentifier);
    }

    @Override
    public Constants.QResult seekAudioMixing(long taskIdentifier, long toLoc) {
        return Constants.QResult.valueOf(
                seekAudioMixing(mNativeHandle, taskIdentifier, toLoc));
    }

    @Override
    public void onAudioMixingStateChanged(long taskId, Constants.AudioMixingState audioMixingState) {
        // Reads the field once, so the null check and the call use the same reference even if
        // setCallback runs in between.
        Callback callback = mCallback;
        if (callback != null) {
            callback.onAudioMixingStateChanged(taskId, audioMixingState);
        }
    }

    /**
     * Native counterparts; each takes the engine handle first, then the task id.
     */
    private native int createAudioMixingTask(long nativeHandle, long taskIdentifier, String filePath);

    private native int destroyAudioMixingTask(long nativeHandle, long taskIdentifier);

    private native int startAudioMixingTask(long nativeHandle, long taskIdentifier, RtcAudioMixingConfigImpl mixingConfig);

    private native int updateAudioMixingTask(long nativeHandle, long taskIdentifier, RtcAudioMixingConfigImpl mixingConfig);

    private native int stopAudioMixingTask(long nativeHandle, long taskIdentifier);

    private native int resumeAudioMixing(long nativeHandle, long taskIdentifier);

    private native int pauseAudioMixing(long nativeHandle, long taskIdentifier);

    private native long getAudioMixingDuration(long nativeHandle, long taskIdentifier);

    private native long getCurrentAudioMixingTimestamp(long nativeHandle, long taskIdentifier);

    private native int seekAudioMixing(long nativeHandle, long taskIdentifier, long toLoc);
}
