/*
 * Plays a single pulled live stream in a PLVideoView instead of joining an RTC channel, so most
 * ILivePresenter methods are empty here. The JSON constructor passes the pull URL through
 * StringUtil.decryptUrl and gets the host's view from its own VideoViewSurfaceProvider. It then
 * configures the view for live streaming and starts playback right away. Video size changes,
 * updateSuface toggles and error codes -2 and -3 all become onRemoteUserMikeChange calls for the
 * host id mLiveUid, which tells the listener whether the stream is showing.
 */
package com.draveno.detail.live.business.live.presenter;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.LiveState;
import com.draveno.detail.live.business.live.view.ILiveView;

public class PlayerLivePresenter implements ILivePresenter, PLOnErrorListener {
    private ILiveView mPLVideoViewILiveView;
    private PLVideoView mPLVideoView;
    private ArrayMap<String, PLVideoView> mPLVideoViewMap;
    private String mPull;
    private String mLiveUid;
    private IRemoteUserStateChangeListner mIRemoteUserStateChangeListner;
    private VideoViewSurfaceProvider mVideoViewSurfaceProvider;

    /**
     * The view for mLiveUid is fetched once from a provider created here. The options and
     * listeners are attached to it before playback starts.
     */
    public PlayerLivePresenter(ILiveView iLiveView, JSONObject jsonObject) {
        mPLVideoViewILiveView = iLiveView;
        mPull = StringUtil.decryptUrl(jsonObject.getString("pull"));
        mLiveUid = jsonObject.getString("liveuid");
        if (mVideoViewSurfaceProvider==null){
            mVideoViewSurfaceProvider=new VideoViewSurfaceProvider();
        }
        mPLVideoView = mVideoViewSurfaceProvider.getSurfaceView(mPLVideoViewILiveView.getContext(), mLiveUid);
        AVOptions options = new AVOptions();
        options.setInteger("live-streaming", 1);
        options.setInteger("timeout", 30 * 1000);
        mPLVideoView.setAVOptions(options);
        mPLVideoView.setOnErrorListener(this);
        // Passes the real width and height to the listener, replacing the -1 and -1 placeholders
        // sent by setRemoteUserStateChangeListner and updateSuface.
        mPLVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                L.e("width==" + i + "height==" + i1);
                if (mIRemoteUserStateChangeListner!=null){
                    mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, true,i,i1);
                }
            }
        });
        mPLVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                L.e("i==" + i + "i1==" + i1);
            }
        });
        startPlayer();
    }

    /**
     * Stops any running playback before setting the path and starting, so calling it again
     * restarts the stream from mPull. Once destroy has cleared the view, it does nothing.
     */
    private void startPlayer() {
        if (mPLVideoView == null) {
            return;
        }
        if (mPLVideoView.isPlaying()) {
            mPLVideoView.stopPlayback();
        }
        mPLVideoView.setVideoPath(mPull);
        mPLVideoView.start();
    }

    /**
     * Leaves the view, the URL and the host id unset. For an instance built this way, startPlayer,
     * stopPlayer and destroy all do nothing.
     */
    public PlayerLivePresenter(ILiveView<PLVideoView> iLiveView) {
        mPLVideoViewILiveView = iLiveView;
    }

    @Override
    public void addSuface(String id) {
        if (mPLVideoViewMap == null) {
            mPLVideoViewMap = new ArrayMap<>();
        }
        mPLVideoViewILiveView.getSufaceViewProvider().createSurfaceView(mPLVideoViewILiveView.getContext(), id);
    }

    @Override
    public void removeSuface(String id) {
        if (mPLVideoViewMap == null) {
            return;
        }
        PLVideoView remove = mPLVideoViewMap.get(id);
        if (remove != null) {
            remove.stopPlayback();
        }
    }

    /**
     * Clears the view after stopping it, so later startPlayer, stopPlayer and destroy calls do
     * nothing.
     */
    @Override
    public void destroy() {
        if (mPLVideoView != null) {
            mPLVideoView.pause();
            mPLVideoView.stopPlayback();
            mPLVideoView = null;
        }
    }

    @Override
    public void changeRole(int role) {

    }

    @Override
    public void joinRoom(String channel) {

    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public void muteAudio(boolean muteAudio) {

    }

    @Override
    public void muteVideo(boolean muteVideo) {

    }



    @Override
    public void setSufaceVisible(String id, boolean visible) {

    }

    @Override
    public void setUserAudioVisible(String id, boolean visible) {

    }

    /**
     * The uid argument is not read; visibility always applies to the host stream. Showing restarts
     * the stream and reports size -1 by -1; hiding stops it and reports 0 by 0.
     */
    @Override
    public void updateSuface(String uid, boolean visible) {
        if (visible) {
            startPlayer();
            if (mIRemoteUserStateChangeListner!=null){
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, true,-1,-1);
            }
        }else {
            stopPlayer();
            if (mIRemoteUserStateChangeListner!=null){
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, false,0,0);
            }
        }
    }

    private void stopPlayer(){
        if (mPLVideoView != null) {
            mPLVideoView.pause();
            mPLVideoView.stopPlayback();
        }
    }

    public PLVideoView getPLVideoView() {
        return mPLVideoView;
    }

    @Override
    public boolean isDestroy() {
        return false;
    }


    /**
     * Announces the host as on-mic as soon as a listener is registered, so a listener set after
     * playback began still learns the stream is up.
     */
    @Override
    public void setRemoteUserStateChangeListner(IRemoteUserStateChangeListner iRemoteUserStateChangeListner) {
        mIRemoteUserStateChangeListner=iRemoteUserStateChangeListner;
        if (mIRemoteUserStateChangeListner!=null){
            mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, true,-1,-1);
        }
    }


    /**
     * Every error code shows a toast. Only -2 and -3 mark the host off-mic and then stop the
     * player.
     */
    @Override
    public boolean onError(int i) {
        ToastUtil.show("error=="+i);
        if (i==-2||i==-3){
            if (mIRemoteUserStateChangeListner!=null){
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(mLiveUid, false,-1,-1);
            }
            stopPlayer();
        }
        return false;
    }

    @Override
    public LiveState getLiveState() {
        return null;
    }
}
