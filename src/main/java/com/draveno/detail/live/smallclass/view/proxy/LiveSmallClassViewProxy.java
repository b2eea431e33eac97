/*
 * Lays out small-class live video tiles for the teacher and the students. Element view proxies are
 * keyed by user id, and SeatModel assigns each one a seat. Either a small container or a
 * full-screen container is current at any time, and both get their parent views from the subclass.
 * initView reads the LiveBean, seats the teacher and shows the small container. initSdk picks an
 * RTC presenter and surface provider by rtc_type; the presenter's remote mic callbacks add or
 * remove student tiles, and one fixed uid is drawn as a shared screen. joinRoom does nothing until
 * initSdk has set a presenter.
 */
package com.draveno.detail.live.smallclass.view.proxy;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.presenter.AgoraLivePresenter;
import com.draveno.detail.live.business.live.presenter.BaseSufaceViewProvider;
import com.draveno.detail.live.business.live.presenter.ILivePresenter;
import com.draveno.detail.live.business.live.presenter.PaiPaiPresenter;
import com.draveno.detail.live.business.live.presenter.PaiPaiSufaceViewProvider;
import com.draveno.detail.live.business.live.presenter.SufaceViewProvider;
import com.draveno.detail.live.business.live.view.ILiveView;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;
import com.draveno.detail.live.smallclass.model.SeatModel;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.StudentElementViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.TeacherElementViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.container.BaseLiveContainrViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.container.BigLiveContainrViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.container.SmallLiveContainViewProxy;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;

/**
 * 小班课直播 之 直播视图
 */
public abstract class LiveSmallClassViewProxy extends RxViewProxy implements ILiveView<SurfaceView>, View.OnClickListener, LiveControllListner {
    /**
     * mState starts at STATE_SMALL; the teacher element's full-screen toggle switches between the
     * two states.
     */
    public static final int STATE_SMALL = 0;
    public static final int STATE_FULL_SCREEN = 1;
    private BigLiveContainrViewProxy mBigLiveContainr;
    /**
     * Whichever container is on screen; on a state change the other container takes its elements
     * over.
     */
    private BaseLiveContainrViewProxy mCurrentContainer;
    private SmallLiveContainViewProxy mSmallLiveConainer;
    private int mState = STATE_SMALL;
    private ViewGroup mContainer;
    TeacherElementViewProxy mTeacherElement;
    private ILivePresenter mILivePresenter;
    private BaseSufaceViewProvider mSufaceViewProvider;
    /**
     * Keyed by user id; the teacher uses the lecturer id, or "0" when the live bean has no
     * lecturer.
     */
    private ArrayMap<String, BaseElementViewProxy> mElementMap;
    private LiveBean mLiveBean;
    private LecturerBean mLectureUserBean;
    private SeatModel mSeatModel;

    @Override
    public int getLayoutId() {
        return R.layout.view_live_small_class;
    }

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        // Default provider, which initSdk replaces according to the room's RTC type.
        mSufaceViewProvider = new SufaceViewProvider();
        mContainer = (ViewGroup) findViewById(R.id.container);
        initData();
        refreshUIByState();
    }

    private void initData() {
        initElementMap();//初始化 集合
        // The intent extra "data" must hold a LiveBean; a null would throw on the next line.
        mLiveBean = getIntent().getParcelableExtra("data");

        // Takes the first lecturer, or null when the list is empty.
        mLectureUserBean = mLiveBean.getLecturerBean().size() > 0 ? mLiveBean.getLecturerBean().get(0) : null;
        initSeatInfo(); //初始化坐位信息
        initTeacherElement();//初始化老师信息

        refreshUIByState();
    }

    private void initSeatInfo() {
        mSeatModel = ViewModelProviders.of(getActivity()).get(SeatModel.class);
        mSeatModel.init();
    }

    /**
     * A remote uid whose string form equals this number goes to share-screen handling instead of
     * seating.
     */
    private static final int SHARED_SCREEN_ID = 999999999;

    private void initTeacherElement() {
        // A full-screen toggle on the teacher tile posts the new flag on the "SMALL_ROOM_CHANGE"
        // bus, then switches the layout state.
        mTeacherElement = new TeacherElementViewProxy() {
            @Override
            public void selectIsFullScreen(boolean isFullScreen) {
                LiveEventBus.get("SMALL_ROOM_CHANGE").post(isFullScreen);
                setState(isFullScreen ? STATE_FULL_SCREEN : STATE_SMALL);
            }
        };
        mTeacherElement.setCurrentUser(mLectureUserBean);
        // Same key that upLineEvent uses to recognize the teacher.
        mElementMap.put(mLectureUserBean != null ? mLectureUserBean.getId() : "0", mTeacherElement);
        mSeatModel.takeSeat(mTeacherElement);
    }


    /**
     * Created once and attached under the subclass's small container; later calls reuse it.
     */
    private void initSmallLiveContainer() {
        if (mSmallLiveConainer == null) {
            mSmallLiveConainer = new SmallLiveContainViewProxy();
            mSmallLiveConainer.setLiveUid(mLiveBean.getLiveUid());
            mSmallLiveConainer.setSelfId(CommonAppConfig.getUid());
            mSmallLiveConainer.setElementMap(mElementMap);
            getViewProxyChildMannger().addViewProxy(getSmallContainer(), mSmallLiveConainer, mSmallLiveConainer.getDefaultTag());
        }

    }

    /**
     * On the first call the target becomes current and its seats are refreshed. On later calls the
     * target takes over from the current container. Going small to full resumes the big container;
     * going full to small pauses it.
     */
    private void refreshUIByState() {
        if (mTeacherElement != null) {
            mTeacherElement.hideToolsNow();
        }
        if (mState == STATE_SMALL) {
            initSmallLiveContainer();
        } else if (mState == STATE_FULL_SCREEN) {
            initBigLiveContainer();
        }
        BaseLiveContainrViewProxy targetViewProxy = null;
        if (mState == STATE_SMALL) {
            targetViewProxy = mSmallLiveConainer;
        } else {
            targetViewProxy = mBigLiveContainr;
        }

        if (mCurrentContainer == null) {
            mCurrentContainer = targetViewProxy;
            mCurrentContainer.refreshSeat();
        } else {
            if (targetViewProxy != mCurrentContainer) {
                // Example: switching from full to small, current is the big container, so it is
                // paused after the small one takes over.
                targetViewProxy.take(mCurrentContainer);
                if (mCurrentContainer == mBigLiveContainr) {
                    mBigLiveContainr.pause();
                } else {
                    if (targetViewProxy == mBigLiveContainr) {
                        mBigLiveContainr.resume();
                    }
                }

                mCurrentContainer = targetViewProxy;
                mCurrentContainer.refreshSeat();
            }
        }
    }


    private void setState(int state) {
        // Repeated requests for the same state do not rebuild the layout.
        if (state == mState) {
            return;
        }
        mState = state;
        refreshUIByState();
    }

    private void initBigLiveContainer() {
        if (mBigLiveContainr == null) {
            mBigLiveContainr = new BigLiveContainrViewProxy();
            mBigLiveContainr.setElementMap(mElementMap);
            mBigLiveContainr.setLiveUid(mLiveBean.getLiveUid());
            mBigLiveContainr.setSelfId(CommonAppConfig.getUid());
            getViewProxyChildMannger().addViewProxy(getBigContainer(), mBigLiveContainr, mBigLiveContainr.getDefaultTag());
        }

    }

    public void initSdk(JSONObject jsonObject) {
        // Type 2 builds one presenter from the whole JSON object. Any other value reads
        // "sound_appid", passes it through StringUtil.decryptUrl and builds the other presenter
        // with the integer uid.
        int rtc_type = jsonObject.getIntValue("rtc_type");
        if (rtc_type == 2) {//拍拍云
            mSufaceViewProvider = new PaiPaiSufaceViewProvider();
            mILivePresenter = new PaiPaiPresenter(jsonObject, this);
            mILivePresenter.setRemoteUserStateChangeListner(new IRemoteUserStateChangeListner() {
                @Override
                public void onRemoteUserMikeChange(String uid, boolean isOpen, int videoWidth, int videoHeight) {
                    onRemoteUserMikeChangeEvent(uid, isOpen, videoWidth, videoHeight);
                }
            });

        } else {
            mSufaceViewProvider = new SufaceViewProvider();
            String token = jsonObject.getString("sound_appid");//声网 appid
            token = StringUtil.decryptUrl(token);
            mILivePresenter = new AgoraLivePresenter(this, token, CommonAppConfig.getIntegerUid());
            mILivePresenter.setRemoteUserStateChangeListner(new IRemoteUserStateChangeListner() {
                @Override
                public void onRemoteUserMikeChange(String uid, boolean isOpen, int videoWidth, int videoHeight) {
                    onRemoteUserMikeChangeEvent(uid, isOpen, videoWidth, videoHeight);
                }
            });
        }
        // The teacher element, created in initView, is given the newly chosen presenter and
        // surface provider.
        if (mTeacherElement != null) {
            mTeacherElement.setPresenter(mILivePresenter, mSufaceViewProvider);
        }
    }

    public void joinRoomSucc() {

    }

    /**
     * When a mic opens, user info is fetched (bound until destroy) and the user is added. When it
     * closes, the user is removed directly by id.
     */
    private void onRemoteUserMikeChangeEvent(String user_ID, boolean isOpen, int videoWidth, int videoHeight) {
        if (StringUtil.equals(user_ID, Integer.toString(SHARED_SCREEN_ID))) {
            onRemoteShareScreen(user_ID, isOpen, videoWidth, videoHeight);
        } else {
            if (isOpen) {//上麦事件
                LiveAPI.getUserInfo(user_ID).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        upLineEvent(userBean);
                    }
                });
            } else {
                downLineEvent(user_ID);
            }

        }

    }


    /**
     * Opening turns the background black and places the surface in mContainer, moving it from any
     * other parent and sizing it with getSurfaceParm. It then forces the small state and registers
     * the surface with the presenter. Closing reverses the background and click handling and
     * removes the surface.
     */
    private void onRemoteShareScreen(String user_ID, boolean isOpen, int videoWidth, int videoHeight) {
        if (isOpen) {
            mContainer.setBackgroundColor(Color.BLACK);
            View surfaceView = mSufaceViewProvider.getSurfaceView(getActivity(), user_ID);
            ViewParent parent = surfaceView.getParent();
            // When the surface is already a child of mContainer, neither branch adds it again.
            if (parent == null) {
                mContainer.addView(surfaceView, getSurfaceParm(mContainer, videoWidth, videoHeight));
            } else if (parent != null && parent != mContainer) {
                ViewUtil.removeToParent(surfaceView);
                mContainer.addView(surfaceView, getSurfaceParm(mContainer, videoWidth, videoHeight));
            }
            mContainer.setOnClickListener(this);
            setState(STATE_SMALL);

            if (mILivePresenter != null) {
                mILivePresenter.addSuface(user_ID);
            }

        } else {
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            mContainer.setOnClickListener(null);
            mContainer.setClickable(false);
            if (mILivePresenter != null) {
                mILivePresenter.removeSuface(user_ID);
            }

            mSufaceViewProvider.removeSurfaceView(user_ID);
        }

    }


    //左小班学生下麦
    private void downLineEvent(String user_ID) {
        // Ids with no element, such as users never added, are ignored.
        BaseElementViewProxy elementViewProxy = mElementMap.get(user_ID);
        if (elementViewProxy == null) {
            return;
        }
        // The teacher keeps the tile and seat, and only the video is hidden. A student loses the
        // map entry, surface, child proxy and seat, and the seats are then refreshed.
        if (elementViewProxy instanceof TeacherElementViewProxy) {
            elementViewProxy.setShowVideo(false);
        } else {
            if (mElementMap != null) {
                mElementMap.remove(user_ID);
            }
            if (mSufaceViewProvider != null) {
                mSufaceViewProvider.removeSurfaceView(user_ID);
            }
            getViewProxyChildMannger().removeViewProxy(elementViewProxy);
            if (mSeatModel != null) {
                mSeatModel.leaveSeat(elementViewProxy);
            }
            if (mCurrentContainer != null) {
                mCurrentContainer.refreshSeat();
            }
        }
    }

    //左小班学生上麦
    private void upLineEvent(UserBean userBean) {
        String uid = userBean.getId();
        // The teacher is recognized by lecturer id and relies on the element put under that key in
        // initTeacherElement.
        if (StringUtil.equals(uid, (mLectureUserBean != null ? mLectureUserBean.getId() : "0"))) {
            mElementMap.get(userBean.getId()).setShowVideo(true);
        } else {
            addStudentElement(userBean);
        }
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    public void leaveRoomSucc() {
        ToastUtil.show(getString(R.string.leave_class_succ));
    }


    public void joinRoom(String channelId) {
        if (mILivePresenter != null) {
            mILivePresenter.joinRoom(channelId);
        }
    }


    /**
     * Fits the video inside the parent's content area while keeping its aspect ratio, centered.
     * Example: content 1000x500 and video 1280x720 give rateW 1.28 and rateH 1.44. Height is
     * larger, so height matches the parent and width becomes 1280/1.44 ≈ 888. Equal ratios fill
     * both sides.
     */
    public FrameLayout.LayoutParams getSurfaceParm(ViewGroup parentView, int videoWidth, int videoHeight) {
        FrameLayout.LayoutParams surfaceParm = new FrameLayout.LayoutParams(0, 0);
        // Padding is subtracted so the rates refer to the drawable area only.
        double parentWidth = parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight();
        double parentHeight = parentView.getHeight() - parentView.getPaddingTop() - parentView.getPaddingBottom();
        double rateW = videoWidth / parentWidth;
        double rateH = videoHeight / parentHeight;
        if (rateW > rateH) {
            surfaceParm.width = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceParm.height = (int) (videoHeight / rateW);
            surfaceParm.gravity = Gravity.CENTER;
        } else if (rateH > rateW) {
            surfaceParm.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceParm.width = (int) (videoWidth / rateH);
            surfaceParm.gravity = Gravity.CENTER;
        } else {
            surfaceParm.width = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceParm.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return surfaceParm;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The presenter is released when the view finishes.
        if (mILivePresenter != null) {
            mILivePresenter.destroy();
        }

    }

    public void changeRole(int role) {
        if (mILivePresenter != null) {
            mILivePresenter.changeRole(role);
        }
    }


    @Override
    public void muteAudio(String userId, boolean isMute) {
        if (mElementMap == null) {
            return;
        }
        // Only the local user's audio is switched; requests for other ids have no effect here.
        if (StringUtil.equals(userId, CommonAppConfig.getUid())) {//开关自己音频
            if (mILivePresenter != null) {
                mILivePresenter.muteAudio(isMute);
            }
        }
    }

    @Override
    public void muteVideo(String userId, boolean isMute) {
        if (mElementMap == null) {
            return;
        }
        // For the local user the presenter mutes the stream, and the tile's self-video flag is set
        // to the opposite of isMute.
        if (StringUtil.equals(userId, CommonAppConfig.getUid())) {//开关自己视频
            if (mILivePresenter != null) {
                mILivePresenter.muteVideo(isMute);
            }
            BaseElementViewProxy elementViewProxy = mElementMap.get(userId);
            if (elementViewProxy != null) {
                elementViewProxy.setSelfVideo(!isMute);
            }
        } else {
            if (mElementMap == null) {
                return;
            }
            BaseElementViewProxy elementViewProxy = mElementMap.get(userId);
        }

    }

    private void initElementMap() {
        if (mElementMap == null) {
            mElementMap = new ArrayMap<>();
        }
    }

    //添加左小班学生
    private void addStudentElement(UserBean userBean) {
        // An existing element is reused and only the seats are refreshed. A new one gets the
        // presenter and provider current at this moment and takes a fixed seat.
        String uid = userBean.getId();
        BaseElementViewProxy elementViewProxy = mElementMap.get(uid);
        if (elementViewProxy == null) {
            elementViewProxy = new StudentElementViewProxy();
            elementViewProxy.setCurrentUser(userBean);
            ((StudentElementViewProxy) elementViewProxy).setPresenter(mILivePresenter, mSufaceViewProvider);
            mElementMap.put(uid, elementViewProxy);
            //       学生上麦通知 固定坐位
            if (mSeatModel != null) {
                mSeatModel.takeSeat(elementViewProxy);
            }
        }
        if (mCurrentContainer != null) {
            mCurrentContainer.refreshSeat();
        }

    }

    public ILivePresenter getILivePresenter() {
        return mILivePresenter;
    }

    @Override
    public BaseSufaceViewProvider getSufaceViewProvider() {
        return mSufaceViewProvider;
    }

    /**
     * Subclasses supply the parent view for the full-screen container.
     */
    public abstract ViewGroup getBigContainer();


    /**
     * Subclasses supply the parent view for the small container.
     */
    public abstract ViewGroup getSmallContainer();


}
