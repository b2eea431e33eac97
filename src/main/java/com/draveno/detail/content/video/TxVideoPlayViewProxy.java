/*
 * Drives a SuperPlayerView as a lockable player proxy. initView finds the player, wires its
 * listeners, plays any path stored earlier, and may start a recurring danmaku loop. Progress
 * callbacks show a hint view once playback passes the limit set by setShowLocked. Several setters
 * only store values that initView reads once, so they must be called before it. Lifecycle calls
 * forward to the player, and release also disposes the danmaku subscription.
 */
package com.draveno.detail.content.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TxVideoPlayViewProxy extends AbsLockPlayerViewProxy implements IPlayerViewProxy, SuperPlayerView.OnCheckAutoScreenListner {
    private SuperPlayerView mPlayer;
    /**
     * Defaults to true, so the thumbnail is hidden when playback begins unless setShowVideo(false)
     * was called.
     */
    private boolean mShowVideo = true;
    /**
     * While false, responsePlayMode ignores orientation requests. It is set by the player's
     * auto-screen callback and by the two rotation methods.
     */
    private boolean mIsOpenAutoOrientation;
    private SuperPlayerView.OnFilterChange mOnFilterChange;
    private String mPath;
    private String mThumb;
    private boolean mLockedScreen;
    private boolean mShowLocked;
    private int mLimitDurcation;
    private View mHintView;
    private Disposable mDisposable;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // Keeps the screen on while this window is shown. Nothing in this class clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPlayer = (SuperPlayerView) findViewById(R.id.player);
        mPlayer.setOnCheckAutoScreenListner(this);
        // The listener is read only here, so setOnFilterChange must run before initView.
        mPlayer.setOnFilterChange(mOnFilterChange);
        if (mLockedScreen) {
            mPlayer.hideScreen();
        }

        mPlayer.setOnPlayerListner(new SuperPlayerView.OnPlayerListner() {
            @Override
            public void onPlayProgress(long sec, long duration) {
                checkPlayLimit(sec, duration);
            }

            @Override
            public void onPlayBegin(String url) {
                if (mShowVideo) {
                    mPlayer.hideThumb(mShowVideo);
                }
            }
        });
        // Replays a path stored by setPath, or by a startPlay call that returned early because the
        // player did not exist yet.
        if (mPath != null) {
            startPlay(mPath, mThumb);
        }
        // The loop runs only when the config value is exactly 1.
        if (CommonAppConfig.getConfig().getVideoLamp() == 1) {
            startLoopDanmu();
        }
    }

    public void setShowTitle(boolean show) {
    }

    // Periodically shows the user's mobile number (or nickname if none) as a danmaku
    private void startLoopDanmu() {
        // The first tick comes after 1 second and then every 60 seconds. take(1000) ends the
        // stream after the 1000th tick, at 1 + 999 × 60 = 59941 seconds.
        mDisposable = Observable.interval(1, 60, TimeUnit.SECONDS)
                .take(1000)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The user is read on every tick, so later changes to the profile show up
                        // in the next danmaku.
                        UserBean u = CommonAppConfig.getUserBean();
                        String name = u.getUserNiceName();
                        String mobile = u.getMobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            name = mobile;
                        }
                        mPlayer.addDanmaku(name, false);
                    }
                });
    }

    public void openAutomaticRotation() {
        Activity activity = getActivity();
        if (activity != null) {
            // Does nothing unless system auto-rotate is on, leaving both the flag and the
            // orientation unchanged.
            if (SystemUtil.isScreenAutoRotate(activity)) {
                mIsOpenAutoOrientation = true;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    public void setRotation() {
        Activity activity = getActivity();
        mIsOpenAutoOrientation = true;
        // Unlike openAutomaticRotation, this forces landscape and enables responsePlayMode
        // regardless of the system setting.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void checkPlayLimit(long sec, long duration) {
        if (!mShowLocked) {
            return;
        }
        // For example, with a limit of 30, progress 30 shows the hint and progress 29 hides it
        // again, so seeking back hides it.
        if (sec >= mLimitDurcation) {
            ViewUtil.setVisibility(mHintView, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tx_video;
    }

    public void startPlayByFile(String url) {
        L.e("\u64ad\u653e\u72b6\u6001===\u5f00\u59cb");
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Integer appId = StringUtil.toInt(StringUtil.decryptUrl(CommonAppConfig.getConfig().getTxVodAppid()));
            // If no app id can be derived, playback is silently skipped.
            if (appId == null) {
                return;
            }
            mPlayer.play(appId, url, null);
        }
    }

    public void responsePlayMode(boolean isVertical) {
        if (!mIsOpenAutoOrientation) {
            return;
        }
        // true switches to FULLSCREEN2 and false to WINDOW2.
        if (isVertical) {
            mPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN2);
        } else {
            mPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW2);
        }
    }

    @Override
    public void startPlay(String path, String thumb) {
        this.mPath = path;
        this.mThumb = thumb;
        // Before initView the path and thumbnail are only stored. initView then calls startPlay
        // again with them.
        if (mPlayer == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.setThumb(thumb);
        }
        // The title comes from the proxy's argument map and is passed on as is, including null
        // when the key is absent.
        String mTitle = (String) getArgMap().get("title");
        mPlayer.updateTitle(mTitle);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = mPath;
        mPlayer.playWithModel(model);
    }

    @Override
    public void addTintView(View tintHintViewfinal, int i) {
        if (mContentView != null) {
            // Kept so that checkPlayLimit and setShowLocked can toggle it later.
            this.mHintView = tintHintViewfinal;
            mContentView.addView(tintHintViewfinal, i);
            ViewUtil.addToViewGroup(mContentView, tintHintViewfinal, i);
            // The hint starts hidden until progress reaches the limit.
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    @Override
    public void setShowLocked(boolean showLocked, int limitDur) {
        // These fields drive checkPlayLimit even when the player does not exist yet.
        this.mShowLocked = showLocked;
        this.mLimitDurcation = limitDur;
        if (mPlayer != null) {
            mPlayer.setShowLocked(showLocked, limitDur);
        }
        // Turning the lock off hides the hint at once instead of waiting for the next progress
        // tick.
        if (!showLocked) {
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    @Override
    public void seekTo(long progress) {
        if (mPlayer != null) {
            // The long is narrowed to int, so values above Integer.MAX_VALUE wrap.
            mPlayer.seek((int) progress);
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Maps the host lifecycle onto the player through pause and resume.
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayer.stopPlay();
        // release also stops the danmaku loop, so it is not left ticking after destruction.
        release();
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // A subscription exists only if the loop was started in initView.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void setShowVideo(boolean showVideo) {
        mShowVideo = showVideo;
    }

    public void setPath(String path, String thumb) {
        this.mPath = path;
        this.mThumb = thumb;
    }

    public void setOnFilterChange(SuperPlayerView.OnFilterChange onFilterChange) {
        this.mOnFilterChange = onFilterChange;
    }

    public SuperPlayerView getPlayer() {
        return mPlayer;
    }

    /**
     * Only takes effect if called before initView, which is where hideScreen is applied.
     */
    public void setLockedScreen(boolean locked) {
        this.mLockedScreen = locked;
    }

    @Override
    public void onCheckAutoScreen(boolean isOpenAutoOrientation) {
        // Reported by the player and stored so responsePlayMode knows whether to react.
        this.mIsOpenAutoOrientation = isOpenAutoOrientation;
    }
}
