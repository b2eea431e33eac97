/*
 * Declares the callbacks that carry engine events as raw primitives: int codes for results,
 * states, qualities and reasons, long user ids and byte arrays for message payloads. Enum-like
 * values arrive as plain ints, so an implementer must map them itself; for example,
 * onAudioMixingStateChanged here takes an int, while RtcAudioMixingMgrImpl's listener takes a
 * Constants.AudioMixingState. Whiteboard start and stop each come in two forms, one with no
 * arguments and one carrying a String user id.
 */
package com.welvavia.rtc.impl;

public interface RtcEngineCallbackImpl {

    void onAudioStartResult(int result);

    void onChannelJoinConfirm(int result);

    void onChannelLeaveIndication(int errCode);

    /**
     * Remaining time arrives as a long count of seconds.
     */
    void onChannelCountDown(long second);

    void onUpdateEngineSettings(String key, boolean value);

    void onUserJoinIndication(long userId, String userName);

    void onUserLeaveIndication(long userId, int reason);

    // video of userId is started
    void onUserVideoStart(long userId, int maxProfile);

    void onUserVideoStop(long userId);

    void onUserVideoUnmute(long userId);

    // this user's video is muted
    void onUserVideoMute(long userId);

    void onUserScreenMute(long userId);

    void onUserScreenUnmute(long userId);

    /**
     * The message payload is raw bytes; decoding it is left to the implementer.
     */
    void onMessage(long userId, byte[] message);

    void onVideoStartResult(int code);

    void onScreenStartResult(int code);

    void onCalloutResult(String thirdId, int result);

    void onChannelFailover(int state);

    void onUserScreenStart(long userId);

    void onUserScreenStop(long userId);

    void onUserScreenResolutionChanged(long userId, int width, int height);

    void onUserVideoSubscribe(long userId, int quality);

    void onUserScreenSubscribe(long userId, int subscribeStatus);

    void onFirstVideoFrameRendered(long userId);

    void onFirstScreenFrameRendered(long userId);

    void onNetworkQuality(long userId, int quality);

    /**
     * Each element is a user id, in the same long form the other callbacks use.
     */
    void onActiveSpeakerListUpdated(long[] activeUserList);

    void onWhiteboardAvailable();

    void onWhiteboardUnavailable();

    void onWhiteboardStart();

    void onWhiteboardStop();

    /**
     * Overload of onWhiteboardStart that identifies the user as a String rather than the long id
     * used elsewhere.
     */
    void onWhiteboardStart(String userId);

    void onWhiteboardStop(String userId);

    void onUserAudioStart(long userId);

    void onUserAudioStop(long userId);

    void onUserAudioMute(long userId);

    void onUserAudioUnmute(long userId);

    void onUserAudioControlMessageReceived(long userId, byte[] data);

    void onVideoDeviceStateChanged(String deviceId, int deviceType, int deviceState);

    void onAudioDeviceStateChanged(String deviceId, int deviceType, int deviceState);

    void onVideoCaptureStateChanged(String deviceId, int captureState);

    /**
     * isScreenSnapShot tells screen-share snapshots apart from camera-video snapshots of the same
     * user.
     */
    void onVideoSnapshotCompleted(boolean isScreenSnapShot, long userId, String filePath);

    /**
     * The state arrives as an int and must be mapped before it is passed to a listener that takes
     * an enum.
     */
    void onAudioMixingStateChanged(long taskIdentifier, int audioMixingState);

    void onUserAudioCallTypeChanged(long userId, int audioCallType);

    void onUserAudioSubscribe(long userId, int subscribeStatus);

    void onFirstVideoDataReceived(long userId);

    void onFirstScreenDataReceived(long userId);

    void onFirstAudioDataReceived(long userId);
}
