/*
 * Connects to a real-time audio and video channel through RtcEngine and maps its users onto
 * RtcView surfaces. The constructor creates the engine from a JSON config, and joinRoom enters a
 * channel under the current user's numeric id. addSuface and removeSuface bind or release one
 * render per user id. Engine events reach PanoEngineCallback, which passes video and screen-share
 * start and stop to readyVideoRemote and unReadyVideoRemote; these post onto mCurrentHandler and
 * keep mprePareUserList so the listener hears about each id once per start and stop. A screen
 * share is reported under a fixed virtual id, with mScreenIsOpen and mLiveUid recording who is
 * sharing.
 */
package com.draveno.detail.live.business.live.presenter;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.RtcChannelConfig;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;
import com.welvavia.rtc.api.RtcView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.LiveState;
import com.draveno.detail.live.business.live.view.ILiveView;

import java.util.LinkedHashSet;

import video.pano.RendererCommon;

/*
【拍拍在线表演用的函数】
Ⅰ）变更角色 changeRole
Ⅱ）是否开麦 muteAudio
Ⅲ）加入房间 joinRoom==》joinSucc
Ⅳ）销毁资源 destroy
Ⅴ）添加SurfaceView addSuface==》prepareRtcVideo
Ⅵ）移除 removeSuface==》removeRtcVideo
 */
public class PaiPaiPresenter implements ILivePresenter {
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * presenter. Every runnable posted here runs on that thread, in order, and mprePareUserList is
     * only read or written inside those runnables.
     */
    private CurrentHandler mCurrentHandler=new CurrentHandler();
    /**
     * Remains null if RtcEngine.create throws in initEngine. muteAudio, leaveRoom, destroy,
     * setSufaceVisible and setUserAudioVisible return early in that case; joinRoom and
     * prepareRtcVideo use it directly, so they need creation to have succeeded.
     */
    private RtcEngine mRtcEngine;
    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }
    private IRemoteUserStateChangeListner mIRemoteUserStateChangeListner;

    /**
     * Rebuilds the state only if the field has been cleared. The field is also set at declaration,
     * so callers get a non-null LiveState whose role changeRole compares against.
     */
    @Override
    public LiveState getLiveState() {
        if (mLiveState==null){
            mLiveState=new LiveState();
        }
        return mLiveState;
    }
    private LiveState mLiveState=new LiveState();
    private CallBack mCallBack;
    private ILiveView mILiveView;
    private String mToken;
    /**
     * Holds the ids already announced to the listener as having video. add and remove report
     * whether the set changed, and that result decides whether the listener is called, which
     * filters out duplicate engine events.
     */
    private LinkedHashSet<Integer> mprePareUserList;
    /**
     * Set true by onUserScreenStart and false by onUserScreenStop. When the sharing user leaves,
     * the flag decides whether the virtual screen-share id is withdrawn as well.
     */
    private boolean mScreenIsOpen;
    /**
     * Holds the user id behind the virtual screen-share id. prepareRtcVideo and removeRtcVideo use
     * it to bind or unsubscribe the real sharer's screen stream.
     */
    private long mLiveUid;

    /**
     * The app id is passed through StringUtil.decryptUrl, and the token is kept for joinRoom. The
     * engine is created right away with a fixed server host, so failures show up at construction.
     */
    public PaiPaiPresenter(JSONObject jsonObject,ILiveView iLiveView) {
        mILiveView=iLiveView;
        mprePareUserList=new LinkedHashSet<Integer>();//视频

        String appId=StringUtil.decryptUrl(jsonObject.getString("pano_appid"));
        String token = jsonObject.getString("rtc_token");
        mToken=token;
        String server = "api.pano.video";

        initEngine(appId, server);
    }

    /**
     * If RtcEngine.create throws, the method shows the exception message as a toast and returns
     * false. The constructor does not check the result, so a failed creation leaves mRtcEngine
     * null. The callback holds this presenter so engine events can reach it.
     */
    private boolean initEngine(String appId, String server) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.appId = appId;
        config.server = server;
        config.context = CommonAppContext.sInstance;
        config.callback = new PanoEngineCallback(this);
        try {
            mRtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            ToastUtil.show("e=="+e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Static nested class that reaches the presenter through an explicit reference. Only user
     * leave, video start and stop, and screen start and stop do any work; every other callback is
     * empty.
     */
    public static class PanoEngineCallback implements RtcEngineCallback {
        private PaiPaiPresenter mPaiPaiPresenter;
        public PanoEngineCallback(PaiPaiPresenter paiPaiPresenter){
            this.mPaiPaiPresenter=paiPaiPresenter;
        }

        @Override
        public void onChannelJoinConfirm(Constants.QResult result) {
        }

        @Override
        public void onChannelLeaveIndication(Constants.QResult result) {
        }

        @Override
        public void onChannelCountDown(long remaining) {
        }
        @Override
        public void onChannelFailover(Constants.FailoverState state) {
        }
        @Override
        public void onUserJoinIndication(long userId, String userName) {
        }

        /**
         * Casting to int keeps the low 32 bits, and the set is keyed on that int. The leaving
         * user's camera id is withdrawn. If that user was also the screen sharer, the virtual id
         * is withdrawn too. Example: user 42 shares and then leaves, so unReadyVideoRemote runs
         * for 42 and for the virtual id, and each call notifies only if its id is in the set.
         */
        @Override
        public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            L.e("onUserLeaveIndication=="+userId);

            if (mPaiPaiPresenter!=null){
                mPaiPaiPresenter.unReadyVideoRemote((int) userId);
            }
            if (mPaiPaiPresenter.mScreenIsOpen&&userId==mPaiPaiPresenter.mLiveUid){
                if (mPaiPaiPresenter!=null){
                    mPaiPaiPresenter.unReadyVideoRemote(PANO_OT_USER_ID);

                }
            }
        }

        @Override
        public void onUserAudioStart(long userId) {
        }

        @Override
        public void onUserAudioMute(long userId) {
        }

        @Override
        public void onUserAudioUnmute(long userId) {
        }

        @Override
        public void onUserAudioStop(long userId) {
        }

        @Override
        public void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {
        }

        /**
         * The frame size is not known yet, so -1 and -1 go to the listener as placeholders.
         */
        @Override
        public void onUserVideoStart(long userId,Constants.VideoProfileType profile) {
            if (mPaiPaiPresenter!=null){
                mPaiPaiPresenter.readyVideoRemote((int) userId,-1,-1);
            }
        }

        @Override
        public void onUserVideoStop(long userId) {
            L.e("onUserVideoStop=="+userId);

            if (mPaiPaiPresenter!=null){
                mPaiPaiPresenter.unReadyVideoRemote((int) userId);
            }
        }

        @Override
        public void onUserVideoMute(long userId) {
        }

        @Override
        public void onUserVideoUnmute(long userId) {
        }

        @Override
        public void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {
        }

        /**
         * Records the sharer and the flag before posting, so a surface added for the virtual id
         * binds to this user. A second sharer overwrites mLiveUid.
         */
        @Override
        public void onUserScreenStart(long userId) {
            if (mPaiPaiPresenter!=null){
                mPaiPaiPresenter.mLiveUid=userId;
                mPaiPaiPresenter.mScreenIsOpen=true;
                mPaiPaiPresenter.readyVideoRemote(PANO_OT_USER_ID,-1,-1);
            }
        }

        /**
         * Clears only the flag and leaves mLiveUid in place. A later removal of the virtual
         * surface still unsubscribes the last sharer.
         */
        @Override
        public void onUserScreenStop(long userId) {
            if (mPaiPaiPresenter!=null){
                mPaiPaiPresenter.mScreenIsOpen=false;
                mPaiPaiPresenter.unReadyVideoRemote(PANO_OT_USER_ID);
            }
        }

        @Override
        public void onUserScreenMute(long userId) {
        }

        @Override
        public void onUserScreenUnmute(long userId) {
        }

        @Override
        public void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {
        }

        @Override
        public void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType deviceType,
                                              Constants.VideoDeviceState deviceState) {
        }

        @Override
        public void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType deviceType,
                                              Constants.AudioDeviceState deviceState) {
        }


        @Override
        public void onWhiteboardStart() {
        }

        @Override
        public void onWhiteboardStop() {
        }

        @Override
        public void onWhiteboardAvailable() {
        }

        @Override
        public void onWhiteboardUnavailable() {
        }

        @Override
        public void onFirstScreenDataReceived(long userId) {
        }

        @Override
        public void onFirstVideoDataReceived(long userId) {
        }

        @Override
        public void onFirstAudioDataReceived(long userId) {
        }
    }

    /**
     * Runs on the handler thread. The listener is told only on the first start for an id, or again
     * for the virtual screen-share id, so a repeated screen-share start still reaches it.
     */
    private void readyVideoRemote(final int uid,final int width,final int height) {
        L.e("readyVideoRemote=="+uid);
        mCurrentHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean easy=false;
                //首次加入列表才通知
                easy=mprePareUserList.add(uid);
                if (!easy){
                    easy=uid==PANO_OT_USER_ID;
                }
                if (easy){
                    if (mIRemoteUserStateChangeListner!=null){
                        // The id is sent as a decimal string, which is the form getUid parses back
                        // when the surface for it is added.
                        mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(uid), true,width,height);
                    }
                }
            }
        });
    }

    /**
     * Notifies only if the id was in the set. If a video stop is followed by a user leave for the
     * same id, the first call notifies with size 0x0 and the second does nothing.
     */
    private void unReadyVideoRemote(final int uid){
        L.e("unReadyVideoRemote=="+uid);
        mCurrentHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean easy=false;
                easy=mprePareUserList.remove(uid);
                if (easy){
                    if (mIRemoteUserStateChangeListner!=null){
                        mIRemoteUserStateChangeListner.onRemoteUserMikeChange(Integer.toString(uid),false,0,0);
                    }
                }
            }
        });
    }
    protected Constants.AudioAecType mAudioAecType = Constants.AudioAecType.Default;
    @Override
    public void changeRole(int role) {
        // Returns early on an unchanged role, so the listener is not told twice.
        if (getLiveState().role==role){
            return;
        }
        getLiveState().role=role;
        // Role 1 unmutes the microphone and reports the local user as on-mic. Any other role only
        // reports the local user as off-mic.
        if (role==1){
            muteAudio(false);
            if (mIRemoteUserStateChangeListner!=null){
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(CommonAppConfig.getUid(), true,0,0);
            }
        }else {
            if (mIRemoteUserStateChangeListner!=null){
                mIRemoteUserStateChangeListner.onRemoteUserMikeChange(CommonAppConfig.getUid(), false,0,0);
            }
        }
    }

    @Override
    public void muteAudio(boolean mute) {
        if (mRtcEngine == null) {
            return;
        }
        if (mute){
            mRtcEngine.muteAudio();
        }else {
            mRtcEngine.unmuteAudio();
        }

    }

    @Override
    public void leaveRoom() {
        if (mRtcEngine!=null){
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * The current user id has to be a decimal string, or Long.parseLong throws
     * NumberFormatException. Audio from all users is subscribed at join time. The callback fires
     * from the return code of joinChannel, not from onChannelJoinConfirm, which is empty. A non-OK
     * result only shows a toast with the result name.
     */
    @Override
    public void joinRoom(String channel) {
        String uid = CommonAppConfig.getUid();
        RtcChannelConfig channelConfig = new RtcChannelConfig();
        channelConfig.mode_1v1 = false;
        channelConfig.serviceFlags = 3;
        channelConfig.subscribeAudioAll = true;
        Constants.QResult result = mRtcEngine.joinChannel(mToken, channel, Long.parseLong(uid), channelConfig);
        if (result!= Constants.QResult.OK){
            ToastUtil.show("调用失败=="+result.name());
        }else {
            joinSucc();
        }
    }

    /**
     * 加入房间成功回调
     */
    public interface CallBack {
        void joinSucc();
    }

    /**
     * Whether the id is the local user decides between the local camera path and the remote
     * subscribe path.
     */
    @Override
    public void addSuface(String id) {
        prepareRtcVideo(id, isSelf(id));
    }

    /**
     * The view is fetched from the ILiveView's provider and cast to RtcView, so that provider has
     * to hand out RtcView instances, as PaiPaiSufaceViewProvider does.
     */
    private void prepareRtcVideo(String id,boolean isSelf) {
        // 获取对应的渲染视图
        RtcView rtcView = (RtcView) mILiveView.getSufaceViewProvider().getSurfaceView(mILiveView.getContext(),id);
        rtcView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_ADJUST);
        // For the local user, the preview render is attached and then local video starts at the
        // low profile, followed by audio.
        if (isSelf){
            rtcView.init(new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    L.e("onFirstFrameRendered==");
                }

                @Override
                public void onFrameResolutionChanged(int i, int i1, int i2) {
                    L.e("onFrameResolutionChanged=="+i+"&&i1="+i1+"&&i2="+i2);

                }
            });

            mRtcEngine.setLocalVideoRender(rtcView);
            mRtcEngine.startVideo(Constants.VideoProfileType.Low, true);
            mRtcEngine.startAudio();
        }else {
            long uid = getUid(id);
            // The virtual screen-share id is not an engine user. The screen stream of the recorded
            // sharer, mLiveUid, is bound to this view instead. Any other id subscribes that user's
            // camera video at the low profile.
            if (uid==PANO_OT_USER_ID){
                mRtcEngine.setRemoteScreenRender(mLiveUid, rtcView);
                mRtcEngine.subscribeScreen(mLiveUid);
            }else {
                mRtcEngine.setRemoteVideoRender(uid,rtcView);
                mRtcEngine.subscribeVideo(uid, Constants.VideoProfileType.Low);
            }
        }
    }

    // 屏幕共享流使用的虚拟用户ID
    private static final int PANO_OT_USER_ID = 999999999;

    /**
     * Teardown is posted to the same handler as the ready and unready updates, so it runs after
     * any of them already queued.
     */
    @Override
    public void removeSuface(final String id) {
        mCurrentHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean self = isSelf(id);
                removeRtcVideo(id, self);
            }
        });
    }

    public static class CurrentHandler extends Handler {
    }

    /**
     * A missing view is skipped, but the engine is still stopped or unsubscribed afterwards. The
     * view is released before it is removed from the provider. Any exception, including a failed
     * cast of the provider, is caught and printed.
     */
    private void removeRtcVideo(String id,boolean isSelf) {
        try {
            PaiPaiSufaceViewProvider sufaceViewProvider = (PaiPaiSufaceViewProvider) mILiveView.getSufaceViewProvider();
            RtcView rtcView = sufaceViewProvider.getNotInitSurfaceView(id);
            if (rtcView!=null){
                rtcView.release();
                sufaceViewProvider.removeSurfaceView(id);
            }
            // For the local user, both local audio and local video stop. For the virtual id, the
            // sharer's screen is unsubscribed; for any other remote id, that user's camera is
            // unsubscribed.
            if (isSelf){
                mRtcEngine.stopAudio();
                mRtcEngine.stopVideo();
            }else {
                long uid = getUid(id);
                long userId = mLiveUid;
                if (uid==PANO_OT_USER_ID){
                    mRtcEngine.unsubscribeScreen(userId);
                }else {
                    mRtcEngine.unsubscribeVideo(getUid(id));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pauses or resumes one remote user's camera video without touching mprePareUserList. Showing
     * re-binds the provider's view before subscribing again, and the subscribe result is only
     * logged.
     */
    @Override
    public void setSufaceVisible(String id, boolean visible) {
        if (mRtcEngine==null){
            return;
        }
        if (visible){
            long uid=getUid(id);
            RtcView rtcView = (RtcView) mILiveView.getSufaceViewProvider().getSurfaceView(mILiveView.getContext(),id);
            mRtcEngine.setRemoteVideoRender(uid,rtcView);
            Constants.QResult result = mRtcEngine.subscribeVideo(uid, Constants.VideoProfileType.Low);
            L.e("result.toString()=="+result.toString());
        }else {
            mRtcEngine.unsubscribeVideo(getUid(id));//接收视频流暂停
        }
    }

    /**
     * Toggles the audio subscription for one user. This changes the all-audio subscription that
     * joinRoom set up, one user at a time.
     */
    @Override
    public void setUserAudioVisible(String id, boolean visible) {
        if (mRtcEngine==null){
            return;
        }
        if (visible){
            mRtcEngine.subscribeAudio(getUid(id));
        }else {
            mRtcEngine.unsubscribeAudio(getUid(id));
        }
    }




    //只监听了视频
    public void subscribeVideo(String id, boolean isSubscribe) {
        if (isSubscribe){
            mRtcEngine.subscribeVideo(getUid(id), Constants.VideoProfileType.Low);
        }else {
            mRtcEngine.unsubscribeVideo(getUid(id));//接收视频流暂停
        }
    }

    /**
     * The id is parsed as the sharing user directly here, not resolved through the virtual id and
     * mLiveUid.
     */
    public void subscribeScreen(String id, boolean isSubscribe) {
        if (isSubscribe){
            mRtcEngine.subscribeScreen(getUid(id));
        }else {
            mRtcEngine.unsubscribeScreen(getUid(id));//接收屏幕流暂停
        }
    }

    @Override
    public void muteVideo(boolean muteVideo) {
    }

    @Override
    public void updateSuface(String uid, boolean visible) {
    }

    private void joinSucc() {
        if (mCallBack != null) {
            mCallBack.joinSucc();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Leaves the channel before the static RtcEngine.destroy tears down the engine.
     */
    @Override
    public  void destroy() {
        if (mRtcEngine!=null){
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void setRemoteUserStateChangeListner(IRemoteUserStateChangeListner iRemoteUserStateChangeListner) {
        mIRemoteUserStateChangeListner=iRemoteUserStateChangeListner;
    }


    /**
     * Returns 0 for any id that is not a decimal long, so "abc" reaches the engine as user 0.
     */
    private long getUid(String id) {
        try {
            return Long.parseLong(id);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * An id counts as the local user only when it equals CommonAppConfig.getUid() as a string.
     */
    private boolean isSelf(String id) {
        return StringUtil.equals(id, CommonAppConfig.getUid());
    }
}
