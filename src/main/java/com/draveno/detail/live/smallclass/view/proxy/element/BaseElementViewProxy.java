/*
 * Binds one user's tile in the live room: a name label, a video container, and a cover that shows
 * while video is off. A presenter and surface provider must come through setPresenter, and a user
 * through setCurrentUser, before video can be shown. setShowVideo then either creates the user's
 * remote surface through connectRemoteStream or only toggles that surface through the presenter.
 * pause and resume hide and restore the surface without changing mIsShowVideo, and onDestroy asks
 * the presenter to remove this user's surface.
 */
package com.draveno.detail.live.smallclass.view.proxy.element;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.bean.UserBean;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.live.presenter.BaseSufaceViewProvider;
import com.draveno.detail.live.business.live.presenter.ILivePresenter;

/**
 * 直播间，用户视频
 */

public abstract class BaseElementViewProxy extends RxViewProxy {
    protected ILivePresenter mPresenter;
    protected BaseSufaceViewProvider mSufaceViewProvider;
    protected TextView mTvName;
    protected FrameLayout mVpVideoContainer;
    protected UserBean mCurrentUser;
    /*封面*/
    protected ViewGroup mVpCover;
    protected ImageView mImgConver;
    /*是否是显示视频，为false时，显示用户头像容器mVpCover*/
    protected boolean mIsShowVideo;
    /**
     * Starts true, so setShowAudio(true) does nothing until audio has first been turned off.
     */
    protected boolean mIsShowAudio = true;

    public void setPresenter(ILivePresenter presenter, BaseSufaceViewProvider
            sufaceViewProvider) {
        mPresenter = presenter;
        mSufaceViewProvider = sufaceViewProvider;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mVpVideoContainer = (FrameLayout) findViewById(R.id.vp_video_container);
        mVpCover = (ViewGroup) findViewById(R.id.vp_conver);
        mImgConver = (ImageView) findViewById(R.id.img_conver);
        // setCurrentUser may run before the views exist; whichever of the two runs second sets the
        // label.
        if (mCurrentUser != null) {
            mTvName.setText(mCurrentUser.getUserNiceName());
        }
    }

    public void setCurrentUser(UserBean currentUser) {
        mCurrentUser = currentUser;
        if (mTvName != null) {
            mTvName.setText(currentUser.getUserNiceName());
        }
    }

    protected void connectRemoteStream() {
        // Reports and stops if the user, provider or presenter is missing; otherwise it attaches
        // the surface to mVpVideoContainer first, then has the presenter add the stream for the
        // same user id.
        if (mCurrentUser == null || mSufaceViewProvider == null || mPresenter == null) {
            DebugUtil.sendException("mCurrentUser==" + mCurrentUser + "&mSufaceViewProvider==" + mSufaceViewProvider + "&&mPresenter==" + mPresenter);
            return;
        }
        addRemoteView();
        mPresenter.addSuface(mCurrentUser.getId());
    }

    /**
     * 把视频添加到ui
     */
    protected void addRemoteView() {
        mSufaceViewProvider.addSufaceViewToParent(mVpVideoContainer, mCurrentUser.getId(), -1);
    }


    /**
     * 切换当前是否是显示视频
     */
    protected void toggleVideoShow() {
        // Only flips the cover and mIsShowVideo; the presenter's surface visibility is left as it
        // was.
        boolean isShowVideo = mIsShowVideo ? false : true;
        checkConverVisible(isShowVideo);
    }

    /**
     * 设置当前用户是否显示视频
     */
    public void setShowVideo(boolean isShowVideo) {
        if (mPresenter == null || mCurrentUser == null) {
            return;
        }
        mIsShowVideo = isShowVideo;
        checkConverVisible();
        // A null from getNotInitSurfaceView for this user leads to connecting the stream;
        // otherwise the existing surface is just shown or hidden to match mIsShowVideo.
        if (mIsShowVideo && mSufaceViewProvider.getNotInitSurfaceView(mCurrentUser.getId()) == null) {
            //第一次设置为显示视频的时候，需要实例化surfaceview
            connectRemoteStream();
        } else if (mPresenter != null) {//设置元素是否显示
            mPresenter.setSufaceVisible(mCurrentUser.getId(), mIsShowVideo);
        }
    }

    public void setSelfVideo(boolean video) {
        mIsShowVideo = video;
        checkConverVisible();
    }

    /**
     * 暂停时隐藏视频
     */
    public void pause() {
        // Hides the surface but keeps mIsShowVideo, so resume restores the earlier choice;
        // mCurrentUser must be set whenever a presenter is.
        if (mPresenter != null) {
            mPresenter.setSufaceVisible(mCurrentUser.getId(), false);
        }
    }

    public void resume() {
        if (mPresenter != null) {
            mPresenter.setSufaceVisible(mCurrentUser.getId(), mIsShowVideo);
        }
    }

    public boolean isShowVideo() {
        return mIsShowVideo;
    }

    /**
     * 检查当前元素应该显示封面 还是video
     */
    private void checkConverVisible() {
        // INVISIBLE hides the cover but keeps its layout space.
        if (mIsShowVideo) {
            ViewUtil.setVisibility(mVpCover, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(mVpCover, View.VISIBLE);
        }
    }

    public void checkConverVisible(boolean isShowVideo) {
        mIsShowVideo = isShowVideo;
        if (mIsShowVideo) {
            ViewUtil.setVisibility(mVpCover, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(mVpCover, View.VISIBLE);
        }
    }

    public void setShowAudio(boolean showAudio) {
        // Acts only on a real change with a presenter and user present; otherwise the flag stays
        // unchanged, so a later call with the same value still reaches the presenter.
        if (mIsShowAudio != showAudio &&
                mPresenter != null && mCurrentUser != null) {
            mIsShowAudio = showAudio;
            mPresenter.setUserAudioVisible(mCurrentUser.getId(), mIsShowAudio);
        }
    }

    /**
     * 更改位置
     */
    public void changeParent(ViewGroup viewGroup, BaseProxyMannger mViewProxyMannger) {
        if (viewGroup == null) {
            DebugUtil.sendException("mContentView==" + mContentView + "&&viewGroup==" + viewGroup);
            return;
        }
        // A tile not yet added is handed to the manager to add into viewGroup under its default
        // tag. An added one is detached first, because Android refuses to add a view that still
        // has a parent, and is then appended.
        if (!isAdd()) {
            mViewProxyMannger.addViewProxy(viewGroup, this, getDefaultTag());
        } else {
            ViewUtil.removeToParent(mContentView);
            viewGroup.addView(mContentView);
        }
    }

    public UserBean getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearUser();
    }

    private void clearUser() {
        // Skipped once the presenter reports it is destroyed, or when no user was ever set.
        if (mPresenter != null && !mPresenter.isDestroy() && mCurrentUser != null) {
            mPresenter.removeSuface(mCurrentUser.getId());
        }
    }
}
