/*
 * Manages audio mixing tasks, each named by the identifier passed to createAudioMixingTask
 * together with its file. The other calls take the same identifier to start or update it with an
 * RtcAudioMixingConfig, to pause, resume, seek, stop or destroy it, and to report its duration and
 * position. State changes arrive through the callback, keyed by task id.
 */
package com.welvavia.rtc.api;

/**
 * Mixes audio files into the local audio, one task per caller-chosen identifier.
 */
public interface RtcAudioMixingMgr {
    interface Callback {
        void onAudioMixingStateChanged(long taskId, Constants.AudioMixingState state);
    }

    Constants.QResult setCallback(Callback callback);

    Constants.QResult createAudioMixingTask(long taskIdentifier, String filePath);

    Constants.QResult destroyAudioMixingTask(long taskIdentifier);

    Constants.QResult startAudioMixingTask(long taskIdentifier, RtcAudioMixingConfig mixingConfig);

    Constants.QResult updateAudioMixingTask(long taskIdentifier, RtcAudioMixingConfig mixingConfig);

    Constants.QResult stopAudioMixingTask(long taskIdentifier);

    Constants.QResult resumeAudioMixing(long taskIdentifier);

    Constants.QResult pauseAudioMixing(long taskIdentifier);

    long getAudioMixingDuration(long taskIdentifier);

    long getCurrentAudioMixingTimestamp(long taskIdentifier);

    Constants.QResult seekAudioMixing(long taskIdentifier, long toLoc);
}
