/*
 * Wraps the RtcEngine for one live room. The constructor creates and configures the engine,
 * joinRoom enters a channel as audience, and changeRole, the mute methods and the surface methods
 * then act on that single engine. Engine callbacks arrive in the nested EngineEventHandler, which
 * posts them through CurrentHandler so the set of remote users with decoded video is updated on
 * the thread that built the presenter. That set drives IRemoteUserStateChangeListner
 * notifications: a uid is reported on when its first frame decodes and off when it goes offline.
 * destroy() leaves the channel, detaches views and destroys the engine on a background scheduler.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.LiveState;
import com.draveno.detail.live.business.live.view.ILiveView;
import com.draveno.detail.live.util.AFileUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashSet;

public class AgoraLivePresenter implements ILivePresenter {
    /**
     * Created with Handler's no-argument constructor, so it is bound to the Looper of the
     * constructing thread; each Runnable posted from engine callbacks runs there.
     */
    private CurrentHandler mCurrentHandler;
    private ILiveView<SurfaceView> mILiveView;
    private RtcEngine mRtcEngine;
    /**
     * Remote uids whose first video frame has been decoded and which have not gone offline since.
     * The add/remove return values gate the listener, so each uid is reported once per appearance.
     */
    private LinkedHashSet<Integer> mprePareUserList;
    /**
     * Set only by destroy() and read through isDestroy(); no other method here checks it.
     */
    private boolean mIsDestroy;
    /**
     * Its role mirrors the last role passed to changeRole, which lets repeated calls with the same
     * role return early.
     */
    private LiveState mLiveState;
    private IRtcEngineEventHandler mIRtcEngineEventHandler;
    /**
     * Local uid passed to joinChannel and compared in isSelf(int); setUid changes it for the next
     * join.
     */
    private int mUid;
    private IRemoteUserStateChangeListner mIRemoteUserStateChangeListner;

    /**
     * Builds the engine against the application context. Any exception during setup is caught and
     * printed, leaving mRtcEngine null if create itself failed; destroy() checks for that null.
     */
    public AgoraLivePresenter(@Nullable ILiveView ILiveView, String appId, int uid) {
        mCurrentHandler = new CurrentHandler();
        mILiveView = ILiveView;
        mprePareUserList = new LinkedHashSet<>();
        mUid = uid;
        mLiveState = new LiveState();
        try {
            Context context = CommonAppContext.sInstance;
            // The handler gets this presenter before the engine exists, so callbacks can reach it
            // as soon as create returns.
            mIRtcEngineEventHandler = new EngineEventHandler(this);
            mRtcEngine = RtcEngine.create(context, appId, mIRtcEngineEventHandler);

            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.setParameters("{\"che.audio.live_for_comm\":true}");


            mRtcEngine.setLogFile(AFileUtil.initializeLogFile(context));
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, 0.5f, 0.5f, 0.5f));
            setupVideoConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables video and sets a low-cost encoder profile: 240x180 at 10 fps, the SDK's compatible
     * bitrate, and adaptive orientation so output follows the capture orientation.
     */
    private void setupVideoConfig() {
        mRtcEngine.enableVideo();

        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_240x180,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10,
                VideoEncoderConfiguration.COMPATIBLE_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }


    public void setUid(int uid) {
        mUid = uid;
    }

    @Override
    public void changeRole(int role) {
        // Returns without touching the engine when the requested role equals the stored one, e.g.
        // joinRoom on a presenter already stored as audience only calls joinChannel.
        if (getLiveState().role == role) {
            return;
        }
        getLiveState().role = role;
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            // Becoming broadcaster also unmutes the local audio stream; switching back to audience
            // does not re-mute it.
            muteAudio(false);
            if (mIRemoteUserStateChangeListner != null) {
                // The local user is reported on the same listener as remote users, with size 0x0
                // because no decoded frame exists for the local stream.
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(mUid), true, 0, 0);

            }
        } else {
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            if (mIRemoteUserStateChangeListner != null) {
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(mUid), false, 0, 0);
            }
        }
    }

    private void joinRoomSucc() {
        mILiveView.joinRoomSucc();
    }

    @Override
    public void muteAudio(boolean mute) {
        mRtcEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void muteVideo(boolean mute) {
        mRtcEngine.muteLocalVideoStream(mute);
    }

    @Override
    public LiveState getLiveState() {
        return mLiveState;
    }

    /**
     * Only leaves the channel; LiveState.role keeps its value, so a later joinRoom skips
     * setClientRole when audience was already stored.
     */
    @Override
    public void leaveRoom() {
        mRtcEngine.leaveChannel();
    }

    @Override
    public void joinRoom(String channelId) {
        // Role is set before joinChannel so the client enters as audience; broadcasting needs a
        // later changeRole.
        changeRole(Constants.CLIENT_ROLE_AUDIENCE);
        // No token is passed and the optional info is empty; mUid is the uid announced to the
        // channel.
        mRtcEngine.joinChannel(null, channelId, "", mUid);

    }


    @Override
    public void destroy() {
        mIsDestroy = true;

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            mRtcEngine.setupLocalVideo(null);
            mRtcEngine.setupRemoteVideo(null);
        }
        // RtcEngine.destroy() is static and runs on RxJava's computation scheduler, so the calling
        // thread returns before the engine is torn down; mIsDestroy is already true by then.
        Observable.just(true)
                .observeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        SystemUtil.logCurrentThread();
                        RtcEngine.destroy();
                    }
                });
    }

    @Override
    public boolean isDestroy() {
        return mIsDestroy;
    }


    /**
     * uid must be a decimal integer string or Integer.parseInt throws NumberFormatException.
     * visible is inverted: ("42", false) calls muteRemoteVideoStream(42, true).
     */
    @Override
    public void setSufaceVisible(String uid, boolean visible) {
        int iuid = Integer.parseInt(uid);
        mRtcEngine.muteRemoteVideoStream(iuid, !visible);
    }

    @Override
    public void removeSuface(String uid) {

    }

    @Override
    public void updateSuface(String uid, boolean newIsInit) {

    }

    /**
     * Same inversion as setSufaceVisible, applied to the remote audio stream.
     */
    @Override
    public void setUserAudioVisible(String uid, boolean visible) {
        int iuid = Integer.parseInt(uid);
        mRtcEngine.muteRemoteAudioStream(iuid, !visible);

    }

    @Override
    public void setRemoteUserStateChangeListner(IRemoteUserStateChangeListner IRemoteUserStateChangeListner) {
        mIRemoteUserStateChangeListner = IRemoteUserStateChangeListner;
    }

    private boolean isSelf(int uid) {

        return uid == mUid;
    }

    /**
     * Unlike the int overload, this compares against the application's configured uid from
     * CommonAppConfig, not mUid.
     */
    private boolean isSelf(String uid) {

        return StringUtil.equals(uid, CommonAppConfig.getUid());
    }

    private void readyVideoRemote(int uid, int width, int height) {
        L.e("readyVideoRemote==" + uid);
        // LinkedHashSet.add returns false for a uid already present, so if first-frame decoding is
        // reported twice for uid 42 the listener is called once, with the first width and height.
        if (mprePareUserList.add(uid)) {
            if (mIRemoteUserStateChangeListner != null) {
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(uid), true, width, height);

            }
        }

    }

    /**
     * Called directly from the engine callback; removal and notification are posted so the set is
     * only changed on the handler's thread, as in readyVideoRemote.
     */
    private void unReadyVideoRemote(int uid) {
        L.e("unReadyVideoRemote==" + uid);
        mCurrentHandler.post(new Runnable() {
            @Override
            public void run() {
                // A uid that never decoded video is not in the set, so going offline sends no off
                // notification for it.
                if (mprePareUserList.remove(uid)) {
                    if (mIRemoteUserStateChangeListner != null) {
                        mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(uid), false, 0, 0);
                    }
                }
            }
        });


    }

    /**
     * Returns the view for uid bound to the engine as local or remote canvas, or null when the
     * provider yields none.
     */
    private SurfaceView prepareRtcVideo(int uid, boolean local) {
        // Requests the low-quality stream for this uid before binding it.
        setRemoteVideoStreamType(uid);
        // Setup video stream
        SurfaceView surface = ((SufaceViewProvider) mILiveView.getSufaceViewProvider()).getSurfaceView(
                mILiveView.getContext(), Integer.toString(uid));

        if (surface == null) {
            ToastUtil.show("suface等于null==" + uid);
            return null;
        }
        if (local) {


            // RENDER_MODE_HIDDEN scales the video uniformly to fill the view, cropping what
            // overflows.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    @Override
    public void addSuface(String uid) {
        // Local versus remote is decided by the String isSelf, against CommonAppConfig's uid; the
        // uid must also parse as an int.
        boolean isSelf = isSelf(uid);
        SurfaceView surfaceView = prepareRtcVideo(Integer.parseInt(uid), isSelf);

    }

    /**
     * Decides local versus remote with the int isSelf, against mUid.
     */
    public void removeSuface(int uid) {
        boolean isSelf = isSelf(uid);
        removeRtcVideo(uid, isSelf);

    }

    private void removeRtcVideo(int uid, boolean local) {
        if (local) {
            mRtcEngine.setupLocalVideo(null);
        } else {
            // A canvas with a null view and the uid unbinds only that remote user's rendering.
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_FIT, uid));
        }
    }

    private void setRemoteVideoStreamType(int uid) {
        mRtcEngine.setRemoteVideoStreamType(uid, Constants.VIDEO_STREAM_LOW);
    }


    /**
     * Holds an explicit presenter reference; release() drops it, and onFirstRemoteVideoDecoded and
     * onUserOffline check for null before using it.
     */
    public static class EngineEventHandler extends IRtcEngineEventHandler {
        private AgoraLivePresenter mAgoraLivePresenter;

        public EngineEventHandler(@Nullable AgoraLivePresenter agoraLivePresenter) {
            mAgoraLivePresenter = agoraLivePresenter;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Posts so the view callback runs on the handler's thread rather than the thread that
            // delivered this callback.
            mAgoraLivePresenter.mCurrentHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAgoraLivePresenter.joinRoomSucc();
                }
            });
        }

        /**
         * Occurs when the first remote video frame is received and decoded.
         *
         * @param uid     User ID of the remote user sending the video stream.
         * @param width   Width (px) of the video stream.
         * @param height  Height (px) of the video stream.
         * @param elapsed Time elapsed (ms) until the SDK triggers this callback.
         */
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
            mAgoraLivePresenter.mCurrentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the Runnable because release() may run between posting and
                    // execution.
                    if (mAgoraLivePresenter == null) {
                        return;
                    }
                    mAgoraLivePresenter.readyVideoRemote(uid, width, height);

                }
            });
        }


        /**
         * Errors are only logged; no state changes.
         */
        @Override
        public void onError(int code) {
            L.e("Sdk==error=" + code);
        }


        /**
         * Occurs when a remote user/host leaves the channel or goes offline.
         *
         * @param uid    ID of the user or host who leaves
         *               the channel or goes offline.
         * @param reason Reason why the user goes offline.
         */
        @Override
        public void onUserOffline(final int uid, int reason) {
            L.e("onUserOffline&uid==" + uid);
            if (mAgoraLivePresenter != null) {
                mAgoraLivePresenter.unReadyVideoRemote(uid);
            }

        }

        public void release() {
            mAgoraLivePresenter = null;
        }


        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {

        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {

        }


        @Override
        public void onRtcStats(RtcStats stats) {

        }


        /**
         * Reports the statistics of the audio stream from each remote user/host.
         *
         * @param stats The statistics of the received remote audio streams. See RemoteAudioStats.
         */
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {

        }

        /**
         * Reports the statistics of the video stream sent by each remote user/host.
         *
         * @param stats Statistics of the remote video stream.
         */
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {

        }

        /**
         * Occurs when a remote user/host joins the channel.
         *
         * @param uid     User ID of the user or host joining the channel.
         * @param elapsed Time delay (ms) until this callback is triggered.
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        /**
         * Occurs when a user leaves the channel.
         *
         * @param stats Call statistics.
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {

        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
        }

        @Override
        public void onLastmileQuality(int quality) {
        }
    }

    /**
     * No overrides; gives the presenter a Handler bound to the constructing thread's Looper.
     */
    public static class CurrentHandler extends Handler {

    }

}
