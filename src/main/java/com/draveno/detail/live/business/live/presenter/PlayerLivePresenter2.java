/*
 * Plays a live stream by pulling it with the Tencent SuperPlayer into a TXCloudVideoView, and
 * reports the streamer's video state to an optional listener. The constructor builds the view and
 * the player and starts playback at once. updateSuface later restarts or stops that same pull URL.
 * Every report carries the room's liveuid, whether video is showing, and a width and height.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.demo.superplayer.model.SuperPlayer;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.LiveState;
import com.draveno.detail.live.business.live.view.ILiveView;

/**
 * 直播播放
 */
public class PlayerLivePresenter2 extends SuperPlayerObserver implements ILivePresenter{
    private SuperPlayer mSuperPlayer;
    private ILiveView mILive;
    private TXCloudVideoView mTXCloudVideoView;
    private String mLiveUid;
    /**
     * Pull URL after StringUtil.decryptUrl. It is played once in the constructor and again on each
     * startPlayer call.
     */
    private String mPull;
    /**
     * Null until setRemoteUserStateChangeListner is called, so size changes and state reports
     * before then are not forwarded.
     */
    private IRemoteUserStateChangeListner mIRemoteUserStateChangeListner;

    public PlayerLivePresenter2(ILiveView iLive, JSONObject info) {
        Context mContext = iLive.getContext();
        mILive = iLive;
        mTXCloudVideoView = new TXCloudVideoView(mContext);
        mTXCloudVideoView.setRenderMode(1);
        mLiveUid = info.getString("liveuid");
        mPull = StringUtil.decryptUrl(info.getString("pull"));
        // The anonymous subclass runs the base size handling and then reports the stream as
        // visible with its real dimensions, e.g. onRemoteUserMikeChange(liveuid, true, 720, 1280).
        mSuperPlayer = new SuperPlayerImpl(mContext, mTXCloudVideoView) {
            @Override
            public void videoSizeChange(int width, int height) {
                super.videoSizeChange(width, height);
                if (mIRemoteUserStateChangeListner != null) {
                    mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, true, width, height);
                }
            }
        };
        // Registered before play is called, so this presenter observes the first playback as well.
        mSuperPlayer.setObserver(this);
        mSuperPlayer.play(mPull);
        mTXCloudVideoView.setRenderMode(1);
    }

    /**
     * Stops playback through stopPlayer before releasing the player.
     */
    @Override
    public void destroy() {
        stopPlayer();
        if (mSuperPlayer != null) {
            mSuperPlayer.destroy();
        }
    }

    @Override
    public void changeRole(int role) {

    }

    @Override
    public void setRemoteUserStateChangeListner(IRemoteUserStateChangeListner listner) {
        mIRemoteUserStateChangeListner = listner;
    }

    @Override
    public void joinRoom(String roomId) {

    }


    @Override
    public void leaveRoom() {

    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void setUserAudioVisible(String uid, boolean visible) {

    }

    @Override
    public void muteAudio(boolean mute) {

    }

    @Override
    public void muteVideo(boolean mute) {

    }

    /**
     * The uid argument is ignored, since only the one pulled stream is affected. Showing replays
     * mPull and reports -1 by -1, while the real size arrives separately through videoSizeChange.
     * Hiding stops playback and reports 0 by 0.
     */
    @Override
    public void updateSuface(String uid, boolean visible) {
        if (visible) {
            startPlayer();
            if (mIRemoteUserStateChangeListner != null) {
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, true, -1, -1);
            }
        } else {
            stopPlayer();
            if (mIRemoteUserStateChangeListner != null) {
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, false, 0, 0);
            }
        }
    }

    /**
     * Only asks the view's provider to create a surface for uid through its context-and-uid
     * overload; this presenter keeps no reference to the result.
     */
    @Override
    public void addSuface(String uid) {
        if (mILive != null) {
            mILive.getSufaceViewProvider().createSurfaceView(mILive.getContext(), uid);
        }
    }

    @Override
    public void removeSuface(String uid) {

    }

    @Override
    public void setSufaceVisible(String uid, boolean visible) {

    }

    /**
     * Replays the same pull URL, and does nothing when there is no player.
     */
    private void startPlayer() {
        if (mSuperPlayer == null) {
            return;
        }
        mSuperPlayer.play(mPull);
    }

    /**
     * Pauses and then stops the player; shared by destroy and the hide branch of updateSuface.
     */
    private void stopPlayer() {
        if (mSuperPlayer != null) {
            mSuperPlayer.pause();
            mSuperPlayer.stop();
        }
    }

    @Override
    public LiveState getLiveState() {
        return null;
    }

    /**
     * Returns the view handed to the player in the constructor; it is the same instance for the
     * presenter's whole life.
     */
    public View getVideoView() {
        return mTXCloudVideoView;
    }

    /**
     * Both observer callbacks only defer to SuperPlayerObserver's own handling.
     */
    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }

    @Override
    public void onPlayBegin(String url) {
        super.onPlayBegin(url);
    }
}
