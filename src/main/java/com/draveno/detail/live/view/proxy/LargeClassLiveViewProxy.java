/*
 * Plays the large-class live video and keeps the tip and screen orientation in step with the
 * teacher's stream. initView reads the LiveBean from the intent, sets the title and initial tip,
 * and listens for "StartEndLive". initSdk picks one of three presenters from the server data.
 * joinRoom uses that presenter, so initSdk must run first. Presenters obtain the single video view
 * through mViewProvider, which adds it to the content view or resizes it. They report remote-user
 * changes back, and only the teacher uid or the screen-share id is acted on. mSurfaceView,
 * mCurrentUserId and the video size are state shared between the provider and those callbacks.
 */
package com.draveno.detail.live.view.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.RtcView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.presenter.AgoraLivePresenter;
import com.draveno.detail.live.business.live.presenter.BaseSufaceViewProvider;
import com.draveno.detail.live.business.live.presenter.ILivePresenter;
import com.draveno.detail.live.business.live.presenter.PaiPaiPresenter;
import com.draveno.detail.live.business.live.presenter.PlayerLivePresenter2;
import com.draveno.detail.live.business.live.presenter.SufaceViewProvider;
import com.draveno.detail.live.business.live.view.ILiveView;
import com.draveno.detail.live.util.VideoUtil;
import com.draveno.inside.bean.LiveBean;

import io.agora.rtc.RtcEngine;

/**
 * 大班课直播和点播
 */

public class LargeClassLiveViewProxy extends RxViewProxy implements ILiveView<View>, View.OnClickListener {
    /**
     * isAllowUser and the PaiPai handler compare against the literal string "999999999", not this
     * field. Changing this value alone does not change those checks.
     */
    public static int SHARED_SCREEN_ID = 999999999;
    /**
     * 大班课直播
     */
    private ILivePresenter mILivePresenter;
    protected LiveBean mLiveBean;
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private TextView mBtnFullScreen;

    private LinearLayout mVpTab;//横屏时显示的部分

    /**
     * Last video size reported by a remote-user callback, 0 until one arrives. It is fed to
     * VideoUtil.getSurfaceParm whenever the view is laid out.
     */
    protected int mVideoHeight = 0;
    protected int mVideoWidth = 0;

    /**
     * 视频画面View
     **/
    protected View mSurfaceView;
    /**
     * Written only in the Agora branch of the provider, to detect a switch to a different remote
     * uid.
     */
    private String mCurrentUserId;//当前画面的用户id

    private LargeClassHintViewProxy mLargeClassHintViewProxy;
    private String mLiveUid;

    /**
     * Set only by the PaiPai handler, these two flags remember across callbacks whether a screen
     * share and the teacher's camera are currently pushed.
     */
    private boolean mIsScreen;//是否是屏幕分享
    private boolean mIsTeachIsPush;//老师是否推流

    BaseSufaceViewProvider mViewProvider = new BaseSufaceViewProvider() {
        @Override
        public View createSurfaceView(Context context, String uid) {

            // Agora keeps one view per uid. When asked for a different uid than the current one,
            // the old surface is removed from the presenter and detached from its parent, and a
            // fresh renderer is created.
            if (mILivePresenter instanceof AgoraLivePresenter) {

                if (mCurrentUserId != null && !StringUtil.equals(mCurrentUserId, uid)) {
                    //1.跟当前uid不相等时 将当前页面上的删除
                    mILivePresenter.removeSuface(mCurrentUserId);
                    if (mSurfaceView != null) {
                        //从父布局移除
                        SufaceViewProvider.clearToParent(mSurfaceView);
                        mSurfaceView = null;
                    }
                }
                mCurrentUserId = uid;
                //2.创建新的view并将其添加到布局
                if (mSurfaceView == null) {
                    mSurfaceView = RtcEngine.CreateRendererView(getActivity());
                    addToLayout(mSurfaceView);

                } else {
                    // The view is reused and only given new layout params, for example after a
                    // repeat call for the same uid carrying a new video size.
                    ViewGroup.LayoutParams surfaceParm = VideoUtil.getSurfaceParm((ViewGroup) mSurfaceView.getParent(), mVideoWidth, mVideoHeight);
                    mSurfaceView.setLayoutParams(surfaceParm);
                }

                return mSurfaceView;

            } else if (mILivePresenter instanceof PaiPaiPresenter) {
                if (mSurfaceView == null) {
                    RtcView surfaceView = new RtcView(getActivity());
                    surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_ADJUST);
                    mSurfaceView = surfaceView;
                    addToLayout(mSurfaceView);
                } else {
                    ViewGroup.LayoutParams surfaceParm = VideoUtil.getSurfaceParm((ViewGroup) mSurfaceView.getParent(), mVideoWidth, mVideoHeight);
                    mSurfaceView.setLayoutParams(surfaceParm);
                }
            } else if (mILivePresenter instanceof PlayerLivePresenter2) {
                // The player presenter supplies its own video view. This branch adds or resizes it
                // but returns null, unlike the other two branches.
                PlayerLivePresenter2 playerLivePresenter2 = (PlayerLivePresenter2) mILivePresenter;
                if (mSurfaceView == null) {
                    mSurfaceView = playerLivePresenter2.getVideoView();
                    addToLayout(mSurfaceView);
                } else {
                    ViewGroup.LayoutParams surfaceParm = VideoUtil.getSurfaceParm((ViewGroup) mSurfaceView.getParent(), mVideoWidth, mVideoHeight);
                    mSurfaceView.setLayoutParams(surfaceParm);
                }
                return null;
            }

            return mSurfaceView;
        }

        @Override
        public View createSurfaceView(Context context) {
            return null;
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.view_large_class_live;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // The bean comes from the intent extra "data". mLiveUid tolerates a missing bean, but the
        // title and state lines below need it non-null.
        mLiveBean = getIntent().getParcelableExtra("data");
        mLiveUid = mLiveBean == null ? null : mLiveBean.getLiveUid();
        mVpTab = findViewById(R.id.vp_tab);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnFullScreen = (TextView) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
        mTvTitle.setText(mLiveBean.getTitle());
        mBtnBack.setOnClickListener(this);

        // 0 shows "not begun", 2 shows "ended", and any other value shows the teacher-left tip.
        // For example, state 1 keeps that tip until a teacher join callback switches the hint to
        // living.
        int liveState = mLiveBean.getLiveState();
        if (liveState == 0) {
            changeTipState(LargeClassHintViewProxy.STATE_NO_START);
        } else if (liveState == 2) {
            changeTipState(LargeClassHintViewProxy.STATE_END);
        } else {
            changeTipState(LargeClassHintViewProxy.STATE_LEAVING_ROOM);
        }

        // 17 calls updateSuface(null, true) and 18 calls updateSuface(null, false); other values
        // are ignored. Events before initSdk are ignored because the presenter is still null.
        LiveEventBus.get("StartEndLive", Integer.class).observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (mILivePresenter != null) {
                    if (state == 17) {
                        mILivePresenter.updateSuface(null,true);

                    } else if (state == 18) {
                        mILivePresenter.updateSuface(null,false);

                    }
                }
            }
        });
    }

    /**
     * The hint proxy is created and added into the content view on first use only, and later calls
     * reuse it.
     */
    private void changeTipState(int state) {
        if (mLargeClassHintViewProxy == null) {
            mLargeClassHintViewProxy = new LargeClassHintViewProxy();
            getViewProxyChildMannger().addViewProxy(mContentView, mLargeClassHintViewProxy, mLargeClassHintViewProxy.getDefaultTag());
        }
        mLargeClassHintViewProxy.changeState(state);
    }

    public void initSdk(@Nullable String channelId, JSONObject data) {
        // fastjson's getIntValue yields 0 for a missing key. A non-zero cdntype selects stream
        // playback, otherwise rtc_type 2 selects PaiPai, and anything else uses Agora. For
        // example, cdntype 0 with rtc_type 2 gives PaiPai.
        int cdnType = data.getIntValue("cdntype");
        int rtcType = data.getIntValue("rtc_type");

        if (cdnType != 0) {
            mILivePresenter = new PlayerLivePresenter2(this, data);
            mILivePresenter.setRemoteUserStateChangeListner(new IRemoteUserStateChangeListner() {
                @Override
                public void onRemoteUserMikeChange(String uid, boolean isJoin, int videoWidth, int videoHeight) {

                    onRemoteNormalUserMikeChange(uid, isJoin, videoWidth, videoHeight);

                }
            });

        } else if (rtcType == 2) {

            mILivePresenter = new PaiPaiPresenter(data, this);
            mILivePresenter.setRemoteUserStateChangeListner(new IRemoteUserStateChangeListner() {
                @Override
                public void onRemoteUserMikeChange(String uid, boolean isJoin, int videoWidth, int videoHeight) {

                    onPaileyunRemoteNormalUserMikeChange(uid, isJoin, videoWidth, videoHeight);

                }
            });

        } else {
            mILivePresenter = new AgoraLivePresenter(this, channelId, CommonAppConfig.getIntegerUid());
            mILivePresenter.setRemoteUserStateChangeListner(new IRemoteUserStateChangeListner() {
                @Override
                public void onRemoteUserMikeChange(String uid, boolean isJoin, int videoWidth, int videoHeight) {

                    onRemoteNormalUserMikeChange(uid, isJoin, videoWidth, videoHeight);

                }
            });

        }

        //拉流播放时直接添加主播画面
        if( mILivePresenter instanceof  PlayerLivePresenter2){
            // For playback the surface for the data's "liveuid" is requested right away, without
            // waiting for a remote-user callback.
            mILivePresenter.addSuface(data.getString("liveuid"));
        }

    }

    /**
     * 大班课PaiPai
     */
    private void onPaileyunRemoteNormalUserMikeChange(String uid, boolean join, int videoWidth, int videoHeight) {
        // Both flags are updated before the branches run. When a screen share joins, the screen is
        // subscribed and the camera unsubscribed. When it leaves while the teacher still pushes,
        // the camera is subscribed again. If the teacher leaves while the screen is still shared,
        // no branch runs and the screen stays up.
        if (!isAllowUser(uid)) {
            return;
        }
        PaiPaiPresenter iLivePresenter = (PaiPaiPresenter) mILivePresenter;

        boolean b = StringUtil.equals(uid, "999999999");
        boolean b1 = StringUtil.equals(uid, mLiveUid);

        if (b) {
            this.mIsScreen = join;
        }

        if (b1) {
            mIsTeachIsPush = join;
        }

        //屏幕分享加入直播间 订阅屏幕流
        if (b && join) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mILivePresenter.addSuface(uid);
            iLivePresenter.subscribeVideo(mLiveUid, false);
            iLivePresenter.subscribeScreen(mLiveUid, true);
            teacherIsLiving();
        } else

            //屏幕没有分享 老师有视频流
            if (!mIsScreen && mIsTeachIsPush) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
                mILivePresenter.addSuface(mLiveUid);
                iLivePresenter.subscribeScreen(mLiveUid, false);
                iLivePresenter.subscribeVideo(mLiveUid, true);
                teacherIsLiving();
            } else

                //屏幕没有分享 | 视频流没有
                if (!mIsScreen && !mIsTeachIsPush) {
                    iLivePresenter.subscribeScreen(mLiveUid, false);
                    iLivePresenter.subscribeVideo(mLiveUid, false);
                    // Removes the surface for the uid of this callback and shows the teacher-left
                    // tip.
                    stopRemote(uid);
                    teacherIsLeave();
                }
    }

    /**
     * Used for Agora and playback. A join adds the uid's surface and hides the tip; a leave shows
     * the teacher-left tip and removes the surface. The video size is overwritten in both cases.
     */
    private void onRemoteNormalUserMikeChange(String uid, boolean isJoin, int videoWidth, int videoHeight) {
        // Logged before filtering, so every remote uid appears in the log.
        L.e("uid==" + uid + "&&isJoin==" + isJoin);
        if (!isAllowUser(uid)) {
            return;
        }
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        if (isJoin) {

            mILivePresenter.addSuface(uid);
            teacherIsLiving();

        } else {
            teacherIsLeave();
            stopRemote(uid);
        }
    }

    private boolean isAllowUser(String uid) {
        return StringUtil.equals(uid, mLiveUid) || StringUtil.equals(uid, "999999999");
    }


    private void teacherIsLeave() {
        changeTipState(LargeClassHintViewProxy.STATE_LEAVING_ROOM);
        // Leaving forces the screen back to portrait if it is in landscape.
        mustPortrait();
    }

    /**
     * 教师离开时强制竖屏
     */
    private void mustPortrait() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // The toolbar is switched immediately rather than waiting for a configuration-change
            // callback.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeToPortrait();

        }
    }

    private void teacherIsLiving() {
        changeTipState(LargeClassHintViewProxy.STATE_LIVING);

    }

    public void joinRoom(String channelId) {
        mILivePresenter.joinRoom(channelId);
    }

    @Override
    public Context getContext() {
        // Returns the application context held in CommonAppContext, not the activity.
        return CommonAppContext.sInstance;
    }

    @Override
    public BaseSufaceViewProvider getSufaceViewProvider() {
        return mViewProvider;
    }

    @Override
    public void joinRoomSucc() {

    }

    @Override
    public void leaveRoomSucc() {

    }

    public void stopRemote(String uid) {
        if (mILivePresenter != null) {
            mILivePresenter.removeSuface(uid);
        }
    }

    protected void addToLayout(View surfaceView) {
        // This clears the current mSurfaceView, which every caller has already set to the same
        // view being added. Inserting at index 0 places the video beneath the tip and toolbar
        // children.
        SufaceViewProvider.clearToParent(mSurfaceView);
        ViewGroup parentView = getSufaceContainer();
        surfaceView.setLayoutParams(VideoUtil.getSurfaceParm(parentView, mVideoWidth, mVideoHeight));
        parentView.addView(surfaceView, 0);
    }

    /**
     * Re-applies the stored video size to the container, but only while the view is attached.
     */
    public void requestSurfaceLayout() {

        if (mSurfaceView != null && mSurfaceView.getParent() != null) {
            ViewGroup parentView = getSufaceContainer();
            mSurfaceView.setLayoutParams(VideoUtil.getSurfaceParm(parentView, mVideoWidth, mVideoHeight));
        }
    }


    public ViewGroup getSufaceContainer() {
        return mContentView;
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * 点击全屏 （Activity内）
     */
    protected void toggleScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeToPortrait();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            changeToLandscape();
        }
    }


    protected void changeToPortrait() {
        // INVISIBLE keeps the tab's space in the layout while it is hidden.
        mVpTab.setVisibility(View.INVISIBLE);
        mBtnFullScreen.setVisibility(View.VISIBLE);
    }

    protected void changeToLandscape() {
        mVpTab.setVisibility(View.VISIBLE);
        mBtnFullScreen.setVisibility(View.INVISIBLE);
    }

    /**
     * 竖屏可以返回
     * 用于Activity对象
     */
    @Override
    public boolean onBackPressed() {

        // In landscape, back returns to portrait and is consumed. In portrait, false lets the
        // caller handle it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleScreen();
            return true;
        }

        return false;
    }

    public void stopRemote() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is destroyed only if initSdk created one.
        if (mILivePresenter != null) {
            mILivePresenter.destroy();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // The back button first gives landscape a chance to rotate. Only in portrait does it
            // forward to the activity's back handling.
            if (!onBackPressed()) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        } else if (id == R.id.btn_full_screen) {
            toggleScreen();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
