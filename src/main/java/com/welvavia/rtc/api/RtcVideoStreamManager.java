/*
 * Manages several local video streams, each tied to a capture device and identified by the int
 * that createVideoStream returns. That id is the handle for rendering, starting, stopping, muting,
 * options, snapshots and changing the capture device, and destroyVideoStream ends the stream.
 * Remote streams are addressed by user ID plus stream id. Events arrive through Callback, whose
 * methods all do nothing by default.
 */
package com.welvavia.rtc.api;

public interface RtcVideoStreamManager {
    public interface Callback {
        public default void onUserVideoStart(long userId, int streamId, Constants.VideoProfileType profile) {
        }

        public default void onUserVideoStop(long userId, int streamId) {
        }

        public default void onUserVideoMute(long userId, int streamId) {
        }

        public default void onUserVideoUnmute(long userId, int streamId) {
        }

        public default void onUserVideoSubscribe(long userId, int streamId, Constants.MediaSubscribeResult subscribeResult) {
        }

        public default void onVideoStartResult(int streamId, Constants.QResult qresult) {
        }

        public default void onFirstVideoDataReceived(long userId, int streamId) {
        }

        public default void onFirstVideoFrameRendered(long userId, int streamId) {
        }

        public default void onVideoSnapshotCompleted(long userId, int streamId, boolean result, final String imagePath) {
        }

        public default void onVideoCaptureStateChanged(int streamId, String captureDeviceId, Constants.VideoCaptureState captureState) {
        }
    }


    /**
     * The returned stream id is what every other method's streamId refers to. The bound device can
     * later be read with getCaptureDevice or replaced with setCaptureDevice.
     */
    int createVideoStream(String captureDeviceId);

    Constants.QResult destroyVideoStream(int streamId);

    Constants.QResult setLocalVideoRender(int streamId, IVideoRender videoRender);

    Constants.QResult setRemoteVideoRender(long userId, int streamId, IVideoRender videoRender);

    Constants.QResult startVideo(int streamId, final Constants.VideoProfileType videoProfileType);

    Constants.QResult stopVideo(int streamId);

    Constants.QResult muteVideo(int streamId);

    Constants.QResult unmuteVideo(int streamId);

    /**
     * Remote video is keyed by both userId and streamId, so each of a user's streams is subscribed
     * and rendered separately.
     */
    Constants.QResult subscribeVideo(long userId, int streamId, final Constants.VideoProfileType videoProfileType);

    Constants.QResult unsubscribeVideo(long userId, int streamId);

    Constants.QResult setOption(int streamId, final Constants.PanoOptionType videoOptionType, final Object value);

    Constants.QResult snapshotVideo(long userId, int streamId, String localImagePath, RtcSnapshotVideoOption snapshotVideoOption);

    Constants.QResult setCallback(Callback callback);

    String getCaptureDevice(int streamId);

    Constants.QResult setCaptureDevice(int streamId, String captureDeviceId);
}
