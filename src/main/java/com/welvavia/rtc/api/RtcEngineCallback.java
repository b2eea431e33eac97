/*
 * Receives engine events for channel state, remote users' audio, video and screen, devices,
 * network quality and whiteboard. Only five methods are abstract: the three channel methods above
 * and the user join and leave indications. An implementation must supply those five. Every other
 * event has an empty default body and is dropped unless overridden. Per-stream video events that
 * carry a stream id come through RtcVideoStreamManager.Callback instead.
 */
package com.welvavia.rtc.api;

import com.welvavia.rtc.api.Constants.AudioCallType;
import com.welvavia.rtc.api.Constants.AudioDeviceState;
import com.welvavia.rtc.api.Constants.AudioDeviceType;
import com.welvavia.rtc.api.Constants.FailoverState;
import com.welvavia.rtc.api.Constants.MediaSubscribeResult;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.QualityRating;
import com.welvavia.rtc.api.Constants.UserLeaveReason;
import com.welvavia.rtc.api.Constants.VideoCaptureState;
import com.welvavia.rtc.api.Constants.VideoDeviceState;
import com.welvavia.rtc.api.Constants.VideoDeviceType;
import com.welvavia.rtc.api.Constants.VideoProfileType;

/**
 * Rtc Engine 事件回调
 *
 */
public interface RtcEngineCallback {

    /**
     * 频道故障转移状态反馈
     *
     * @param failoverState 故障转移的状态
     */
    public abstract void onChannelFailover(final FailoverState failoverState);

    /**
     * 加入频道反馈
     *
     * @param result 加入成功反馈信息
     */
    public abstract void onChannelJoinConfirm(final QResult result);

    /**
     * 离开频道反馈
     *
     * @param result 离开原因反馈信息
     */
    public abstract void onChannelLeaveIndication(final QResult result);

    /**
     * Empty by default; override it to receive the current active-speaker user IDs as an array.
     */
    public default void onActiveSpeakerListUpdated(long[] userIds) {
    }

    public default void onVideoDeviceStateChanged(final String deviceId, final VideoDeviceType deviceType,
                                                  final VideoDeviceState deviceState) {
    }

    public default void onVideoCaptureStateChanged(final String deviceId,
                                                   final VideoCaptureState captureState) {
    }

    public default void onVideoStartResult(final QResult result) {
    }

    public default void onScreenStartResult(final QResult result) {
    }

    public default void onAudioStartResult(final QResult result) {
    }

    /**
     * This method and onUserLeaveIndication below have no default body, so every implementation
     * must handle users joining and leaving the channel.
     */
    public void onUserJoinIndication(final long userId, final String extra);

    public void onUserLeaveIndication(final long userId, final UserLeaveReason reason);

    public default void onUserAudioStart(final long userId) {
    }

    public default void onUserAudioStop(final long userId) {
    }

    public default void onUserAudioMute(final long userId) {
    }

    public default void onUserAudioUnmute(final long userId) {
    }

    public default void onUserVideoStart(final long userId, final VideoProfileType profile) {
    }

    public default void onUserVideoStop(final long userId) {
    }

    public default void onUserVideoMute(final long userId) {
    }

    public default void onUserVideoUnmute(final long userId) {
    }

    public default void onUserScreenStart(final long userId) {
    }

    public default void onUserScreenStop(final long userId) {
    }

    public default void onUserScreenMute(final long userId) {
    }

    public default void onUserScreenUnmute(final long userId) {
    }

    /**
     * The three subscribe callbacks report one MediaSubscribeResult per remote user, separately
     * for audio, video and screen.
     */
    public default void onUserAudioSubscribe(final long userId, final MediaSubscribeResult result) {
    }

    public default void onUserVideoSubscribe(final long userId, final MediaSubscribeResult result) {
    }

    public default void onUserScreenSubscribe(final long userId, final MediaSubscribeResult result) {
    }

    public default void onUserAudioControlMessageReceived(long userId, byte[] data) {
    }

    public default void onUserAudioCallTypeChanged(long userId, AudioCallType audioCallType) {
    }

    public default void onCalloutResult(final String uri, final QResult result) {
    }

    public default void onAudioDeviceStateChanged(final String deviceUid, final AudioDeviceType deviceType, final AudioDeviceState deviceState) {
    }

    public default void onNetworkQuality(long userId, QualityRating rating) {
    }

    public default void onChannelCountDown(long remain) {
    }

    /**
     * 收到第一帧数据或渲染第一帧
     */
    public default void onFirstAudioDataReceived(long userId) {
    }

    public default void onFirstScreenDataReceived(long userId) {
    }

    public default void onFirstScreenFrameRendered(long userId) {
    }

    public default void onFirstVideoDataReceived(long userId) {
    }

    public default void onFirstVideoFrameRendered(long userId) {
    }

    /**
     * The parameter order differs from RtcVideoStreamManager.Callback.onVideoSnapshotCompleted,
     * which puts userId first and the boolean third, so keep them apart when forwarding one to the
     * other.
     */
    public default void onVideoSnapshotCompleted(boolean result, long userId, String imagePath) {
    }

    /**
     * This no-argument pair and the String overloads below are separate methods. Overriding one
     * form does not receive events delivered to the other, so an implementation that wants both
     * must override both.
     */
    public default void onWhiteboardStart() {
    }

    public default void onWhiteboardStop() {
    }

    public default void onWhiteboardAvailable() {
    }

    public default void onWhiteboardUnavailable() {
    }

    public default void onWhiteboardStart(String whiteboardId) {
    }

    public default void onWhiteboardStop(String whiteboardId) {
    }

}
