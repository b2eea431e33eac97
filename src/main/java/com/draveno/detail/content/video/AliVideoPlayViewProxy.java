/*
 * Plays a lesson video in an Aliyun player view and handles the work around it: choosing the play
 * source, refreshing credentials, sending periodic play reports, bullet comments (danmaku),
 * offline download, a PDF viewer and on-screen settings dialogs. The host first calls setters and
 * one of the initVideoData variants. These write the source kind, video id, region and play
 * credentials into GlobalPlayerConfig static fields and into vidAuth or urlSource. initView then
 * builds the player, download manager and listeners and hands the source to the player through
 * initDataSource. Because GlobalPlayerConfig is static, its values are shared across screens, so
 * onStop saves the play type and resume restores it; onDestroy tears down the player, download
 * listener, danmaku timer and the lesson's PDF file.
 */
package com.draveno.detail.content.video;

import android.Manifest;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig.PLAYTYPE;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.playlist.AlivcVideoInfo;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.Common;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.util.VidStsUtil;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadInfoListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView;
import com.aliyun.player.alivcplayerexpand.view.more.SelectLiveView;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView;
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem;
import com.aliyun.player.alivcplayerexpand.view.softinput.SoftInputDialogFragment;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.bean.AliyunMps;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.player.aliyunplayerbase.net.ServiceCommon;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.util.NetWatchdog;
import com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.Definition;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.aliyun.private_service.PrivateService;
import com.aliyun.svideo.common.base.AlivcListSelectorDialogFragment;
import com.aliyun.svideo.common.okhttp.AlivcOkHttpClient;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.vodplayerview.global.Global;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mob.tools.utils.FileUtils;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.web.api.WebApi;
import com.draveno.detail.web.view.PDFShowView;
import com.draveno.inside.bean.ContentBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * Implements IPlayerViewProxy for the Aliyun player view and receives the auto-rotation flag
 * through SuperPlayerView.OnCheckAutoScreenListner, keeping it in mIsOpenAutoOrientation. Most
 * fields are filled by setters before initView runs. Many callbacks below re-check
 * mAliyunVodPlayerView for null because onDestroy clears it while network and download callbacks
 * can still arrive.
 */
public class AliVideoPlayViewProxy extends AbsLockPlayerViewProxy implements IPlayerViewProxy, SuperPlayerView.OnCheckAutoScreenListner {

    private static final String TAG = "AliVideoPlayViewProxy";
    private boolean mShowVideo = true;
    private AliyunDownloadInfoListener dowanloadListener;
    /**
     * Last screen mode seen by the orientation handling. hideDownloadDialog compares the new mode
     * against it to detect a real change, and each hide method that dismisses a dialog overwrites
     * it with the new mode.
     */
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;
    private String mContentId;
    private String mLessonId;
    private String mPath;
    private String mThumb;
    private SuperPlayerView.OnFilterChange mOnFilterChange;
    private boolean isOnlyFull;

    public AliyunScreenMode getCurrentScreenMode() {
        return currentScreenMode;
    }

    public void setCurrentScreenMode(AliyunScreenMode currentScreenMode) {
        this.currentScreenMode = currentScreenMode;
    }

    public List<SelectLiveBean> getPlayBackData() {
        return playBackData;
    }

    /**
     * Set this before initView. initView enables the playback selector through
     * GlobalPlayerConfig.isCanSelectLive only when this list has data, and the selection dialog is
     * filled from this list.
     */
    public void setPlayBackData(List<SelectLiveBean> playBackData) {
        this.playBackData = playBackData;
    }

    private List<SelectLiveBean> playBackData;

    private boolean mLockedScreen;

    /**
     * Schedules one run of mRunnable 30 seconds (30 * 1000 ms) later on the player view's handler.
     * mRunnable calls back here, which forms a self-renewing chain. Nothing is scheduled while
     * GlobalPlayerConfig.isCanPlay is false, and every re-arm checks this flag again.
     */
    private void startReport() {
        if (!GlobalPlayerConfig.isCanPlay) {
            Log.i(TAG, "startReport: cann't play!");
            return;
        }
        mAliyunVodPlayerView.postDelayed(mRunnable, 30 * 1000);
    }

    /**
     * Sends a play report with statistics "1" and re-arms only while the player is still playing.
     * A pause therefore ends the chain, and the next onPrepared starts a new one. Example: 95
     * seconds of continuous play after prepare gives reports at 30, 60 and 90 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.isPlaying()) {
                startPlayReport("1");
                startReport();
            }
        }
    };

    /**
     * Trailer gate set by setShowLocked. When it is true, checkPlayLimit shows mHintView once
     * progress reaches mLimitDurcation, the duration passed in the same call.
     */
    private boolean mShowLocked;
    private int mLimitDurcation;
    /**
     * Overlay view added through addTintView. It starts invisible and is shown by checkPlayLimit.
     */
    private View mHintView;

    @Override
    protected void initView(ViewGroup view) {
        // Order matters here. The values read during setup must already be set: playBackData, the
        // trailer flag, isOnlyFull, the source fields from initVideoData and mDownloadImageView.
        // The player listeners are installed before initDataSource hands over the source, so
        // onPrepared is in place for the first prepare.
        super.initView(view);
        // 获取View
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(com.draveno.detail.R.id.player);
        mDownloadProgressBar = (ProgressBar) findViewById(com.draveno.detail.R.id.download_progress);
        processResultUtil = new ProcessResultUtil(getActivity());
        mAliyunVodPlayerView.setProcessResultUtil(processResultUtil);
        // The player's control bar offers the playback selector only when there is at least one
        // playback entry.
        if (ListUtil.haveData(playBackData)) {
            GlobalPlayerConfig.isCanSelectLive = true;
        } else {
            GlobalPlayerConfig.isCanSelectLive = false;
        }
        if (GlobalPlayerConfig.IS_TRAILER) {
            // IS_TRAILER is written by setShowLocked, so the trailer time given to the player is
            // the duration passed to that call.
            mAliyunVodPlayerView.setTrailerTime(mLimitDurcation);
        }
        // 常亮
        Activity activity = getBaseActivity();
        // Keeps the whole activity window awake, in addition to setKeepScreenOn on the player view
        // later.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setManualBright();
        // The system brightness is read here, after switching to manual mode. It must be read
        // before initAliyunPlayerView, which pushes mCurrentBrightValue to the player at the end
        // of its setup.
        mCurrentBrightValue = getCurrentBrightValue();
        // 初始化下载
        initDownloadInfo();
        // initDownloadInfo already fetched the download manager through getInstance and set its
        // directory. This call fetches it again and adds connection timeouts. Both must run before
        // initListener, which attaches the download listener to mAliyunDownloadManager.
        initDownloadManager();
        //初始化弹幕弹出框
        initSoftDialogFragment();
        // 初始化播放器
        initAliyunPlayerView();
        initPlayerConfig();
        // The source is chosen from GlobalPlayerConfig.mCurrentPlayType, so one of the
        // initVideoData methods must have run before initView.
        initDataSource();
        initListener();
        initDanmakuData();
        // When the video-lamp config is 1, a repeating danmaku showing the user's phone number (or
        // nickname) is started by startLoopDanmu.
        if (CommonAppConfig.getConfig().getVideoLamp() == 1) {//代表开启循环弹窗
            startLoopDanmu();
        }
    }

    /**
     * Stores the ids that showPDF uses to fetch the document and that onDestroy uses to delete
     * <lessonId>.pdf. The PDF flag goes into the shared static GlobalPlayerConfig.isShowPDF.
     */
    public void setContentId(String contentId, String lessionId, int mIsShowPDF) {
        this.mContentId = contentId;
        this.mLessonId = lessionId;
        GlobalPlayerConfig.isShowPDF = mIsShowPDF;
    }

    /**
     * 循环弹窗
     */
    private Disposable mDisposable;

    /**
     * Fills mDisposable, which release disposes. The first emission comes after 3 seconds and then
     * every 60 seconds, for at most 1000 ticks. The loop therefore ends on its own after 3 + 999 *
     * 60 = 59,943 seconds (about 16.6 hours). Ticks are observed on the main thread because they
     * touch the player view.
     */
    private void startLoopDanmu() {
        mDisposable = Observable.interval(3, 60, TimeUnit.SECONDS)
                .take(1000).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        UserBean bean = CommonAppConfig.getUserBean();
                        String userNiceName = bean.getUserNiceName();
                        String phone = bean.getMobile();
                        // Shows the phone number when one is set and falls back to the nickname
                        // when the mobile field is empty or null.
                        if (TextUtils.isEmpty(phone)) {
                            phone = userNiceName;
                        }
                        mAliyunVodPlayerView.setmDanmaku(phone);
                    }
                });

    }

    /**
     * Loads the saved bullet comments for this content and lesson and hands them to the player
     * keyed by time. It is skipped when there is no content bean, for example for a playback item
     * without a grade id.
     */
    private void initDanmakuData() {
        if (mContentBean == null) {
            return;
        }

        CommonAPI.getDanmakuList(mContentBean.getId(), mContentBean.getLessionId())
                .map(new Function<Data<JSONObject>, Map<Integer, ArrayList<String>>>() {
                    @Override
                    public Map<Integer, ArrayList<String>> apply(@io.reactivex.annotations.NonNull Data<JSONObject> jsonObjectData) throws Exception {
                        Log.e(TAG, "apply: " + jsonObjectData);
                        // Groups comment contents by their integer "time" field. Entries {time 5,
                        // "a"}, {time 5, "b"}, {time 9, "c"} become {5: ["a","b"], 9: ["c"]},
                        // keeping server order within each list. An empty or missing info list
                        // yields an empty map.
                        Map<Integer, ArrayList<String>> map = new HashMap<>();
                        ArrayList<String> list;
                        List<JSONObject> infoList = jsonObjectData.getInfo();
                        if (ListUtil.haveData(infoList)) {
                            for (JSONObject jsonObject : infoList) {
                                if (map.get(jsonObject.getInteger("time")) != null) {
                                    list = map.get(jsonObject.getInteger("time"));
                                    list.add(jsonObject.getString("content"));
                                } else {
                                    list = new ArrayList<>();
                                    list.add(jsonObject.getString("content"));
                                    map.put(jsonObject.getInteger("time"), list);
                                }
                            }
                        }
                        return map;
                    }
                }).subscribe(new DefaultObserver<Map<Integer, ArrayList<String>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Map<Integer, ArrayList<String>> integerArrayListMap) {
                // The response can arrive after onDestroy has nulled the player view, hence the
                // check.
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuData(integerArrayListMap);
                }
            }

        });
    }

    /**
     * Reports a play event with the content id, lesson id and Aliyun video id. Without a content
     * bean nothing is sent.
     */
    private void startPlayReport(String statistics) {
        Log.i(TAG, "startPlayReport: ");
        if (mContentBean == null) {
            return;
        }

        // Content type is "0" only when statistics is "0", otherwise "30". Every call in this
        // class passes "1" (periodic report) or "2" (download start), so "30" is sent here.
        String contentType = "0".equals(statistics) ? "0" : "30";

        CommonAPI.reportPlayView(mContentBean.getId(), mContentBean.getLessionId(), contentType, mContentBean.getAli_videoid(), statistics)
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Data<JSONObject> jsonObjectData) {
                        Log.i(TAG, "onNext: " + jsonObjectData.getInfo().get(0).toJSONString());
                    }
                });

    }

    /**
     * Unlocks orientation only when the system auto-rotate setting is on, and records that in
     * mIsOpenAutoOrientation. With auto-rotate off, the current requested orientation is kept.
     */
    public void openAutomaticRotation() {
        Activity activity = getBaseActivity();
        if (activity != null && SystemUtil.isScreenAutoRotate(activity)) {
            mIsOpenAutoOrientation = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Forces landscape and marks auto orientation as on, regardless of the system setting. Unlike
     * openAutomaticRotation, it does not check for a missing activity.
     */
    public void setRotation() {
        Activity activity = getBaseActivity();
        mIsOpenAutoOrientation = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Forwards the picture-in-picture state to the player view's control visibility. Entering
     * picture-in-picture is started from showPDF.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.showAndHideControlView(isInPictureInPictureMode);
        }
    }

    /**
     * Toggles the trailer hint while the gate is on. With a limit of 300, progress 299 keeps the
     * hint invisible, and 300 or more shows it. INVISIBLE keeps the hint's layout space. With the
     * gate off, nothing changes.
     */
    private void checkPlayLimit(long progress, long duration) {
        if (!mShowLocked) {
            return;
        }
        if (progress >= mLimitDurcation) {
            ViewUtil.setVisibility(mHintView, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    private AliyunVodPlayerView mPlayer;
    /**
     * Cleared in onStop. While it is true, resume restarts playback even when background play is
     * enabled.
     */
    private boolean mIsFromDownloadActivity;
    /**
     * Content being watched. Reports, danmaku loading and sending, study-progress saving and
     * download tagging all skip their work when it is null.
     */
    private ContentBean mContentBean;


    public void setShowVideo(boolean showVideo) {
        mShowVideo = showVideo;
    }

    public void setPath(String path, String thumb) {
        this.mPath = path;
        this.mThumb = thumb;
    }

    public void setOnFilterChange(SuperPlayerView.OnFilterChange onFilterChange) {
        mOnFilterChange = onFilterChange;
    }

    public void setLockedScreen(boolean lockedScreen) {
        mLockedScreen = lockedScreen;
    }

    /**
     * Receives the rotation flag from SuperPlayerView and keeps it in the same field that
     * openAutomaticRotation and setRotation set.
     */
    @Override
    public void onCheckAutoScreen(boolean isOpenAutoOrientation) {
        mIsOpenAutoOrientation = isOpenAutoOrientation;
    }

    @Override
    public int getLayoutId() {
        return com.draveno.detail.R.layout.view_ali_video;
    }


    /**
     * Keeps the view as the trailer hint and inserts it into the content container at the given
     * index, hidden until checkPlayLimit shows it. Nothing happens when the content view does not
     * exist yet.
     */
    @Override
    public void addTintView(View view, int index) {
        if (mContentView != null) {
            mHintView = view;
            mContentView.addView(view, index);
            ViewUtil.addToViewGroup(mContentView, view, index);
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    /**
     * Also writes GlobalPlayerConfig.IS_TRAILER, which initView reads to pass the duration to the
     * player as its trailer time. Call this before initView.
     */
    @Override
    public void setShowLocked(boolean pShowLocked, int duration) {
        Log.i(TAG, "setShowLocked: " + pShowLocked);
        mShowLocked = pShowLocked;
        mLimitDurcation = duration;
        GlobalPlayerConfig.IS_TRAILER = pShowLocked;
    }


    /**
     * The position is narrowed to int with a cast before it reaches the player, so values above
     * Integer.MAX_VALUE wrap.
     */
    @Override
    public void seekTo(long progress) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.seekTo((int) progress);
        }
    }

    /**
     * Switches to another entry of the default playlist using the shared STS credentials. The
     * cache config is rebuilt first, so the new source uses the current cache directory and
     * limits.
     */
    private void changePlayVidSource(AlivcVideoInfo.DataBean.VideoListBean videoListBean) {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        initCacheConfig();

        mCurrentVideoId = videoListBean.getVideoId();
        VidSts vidSts = getVidSts(mCurrentVideoId);
        mAliyunVodPlayerView.setVidSts(vidSts);
    }


    /**
     * Restarts playback with autoplay only when online play is allowed and background play is off
     * (or the download-page flag is set). It then writes the play type saved by onStop back into
     * the shared GlobalPlayerConfig, which may have changed while this screen was stopped.
     */
    @Override
    public void resume() {
        if ((!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground || mIsFromDownloadActivity) && GlobalPlayerConfig.isCanPlay) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;
        }
    }

    /**
     * When background play is off, stops the player with autoplay disabled and saves the shared
     * play type into mCurrentPlayType so resume can restore it. With background play on, the
     * player keeps running and nothing is saved.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsFromDownloadActivity = false;
        // 如果不是后台播放则退出时stop
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
        }
    }

    /**
     * Saves the current playback position as study progress for the content and lesson before the
     * base pause; the response is ignored. Without a content bean nothing is sent.
     */
    @Override
    public void onPause() {
        if (mContentBean != null) {
            DetailApi.setStudyProgress(mContentBean.getId(), mContentBean.getLessionId(), "" + mAliyunVodPlayerView.getmCurrentPosition()).subscribe(new DefaultObserver<Data<JSONObject>>() {
                @Override
                public void onNext(@androidx.annotation.NonNull Data<JSONObject> jsonObjectData) {
                }
            });
        }
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();

    }

    /**
     * Teardown runs in this order: stop the report chain, destroy and null the player, detach the
     * download listener, release the asset copier, empty the shared download list, stop the
     * danmaku loop and delete the lesson PDF. Callbacks that null-check the player skip their work
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAliyunVodPlayerView.removeCallbacks(mRunnable);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }

        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(dowanloadListener);
            dowanloadListener = null;
        }
        if (commenUtils != null) {
            commenUtils.onDestroy();
            commenUtils = null;
        }
        // 释放下载信息
        if (Global.mDownloadMediaLists != null
                && Global.mDownloadMediaLists.size() > 0) {
            // Global.mDownloadMediaLists is static. initDownloadInfo replaces it with a fresh list
            // on the next initView.
            Global.mDownloadMediaLists.clear();
        }
        super.onDestroy();
        // release ends the repeating danmaku timer. The next statement removes the file
        // <lessonId>.pdf under CommonAppConfig.INNER_PATH.
        release();
        //删除课件pdf
        FileUtils.deleteFile(CommonAppConfig.INNER_PATH + "/" + mLessonId + ".pdf");
    }

    @Override
    public void pause() {
    }

    /**
     * Disposes the danmaku loop if one was started. Calling it again does nothing, because an
     * already disposed subscription is skipped.
     */
    @Override
    public void release() {
        //停止循环弹幕
        if (mDisposable == null) {
            return;
        }
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public boolean isOnlyFull() {
        return isOnlyFull;
    }

    /**
     * Read by initAliyunPlayerView to set full-screen-only mode. The orientation listener also
     * reads it and closes the screen when the player returns to small mode. Set it before
     * initView.
     */
    public void setOnlyFull(boolean onlyFull) {
        isOnlyFull = onlyFull;
    }

    /**
     * Configures the player view and registers every callback it drives: prepare, completion,
     * track changes, orientation, credential expiry, dialogs, brightness, soft keyboard, retries
     * and errors. It runs before initDataSource, so these callbacks exist when the first source is
     * set.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.needOnlyFullScreenPlay(isOnlyFull);
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // When the content may not be played online, the prepared stream is stopped at
                // once and the user is told to watch a cached copy instead. No report chain starts
                // in that case.
                if (!GlobalPlayerConfig.isCanPlay) {
                    Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.toast_prepare_success, Toast.LENGTH_SHORT).show();
                    mAliyunVodPlayerView.onStop();
                    ToastUtil.show("无法在线播放，请通过缓存观看！");
                    return;
                } else {
                    Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.toast_prepare_success, Toast.LENGTH_SHORT).show();
                }

                // Starts the 30-second report chain, which re-arms only while playing.
                startReport();

                if (mAliyunVodPlayerView != null) {
                    // Takes the video id from the prepared media info, so later downloads and
                    // refreshes use the id that is actually playing.
                    MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
                    if (mediaInfo != null) {
                        mCurrentVideoId = mediaInfo.getVideoId();
                    }
                }
                // Seeks to the saved view point once, then clears it so later prepares on this
                // screen do not jump back. Example: a saved point of "125.7" was stored as 125 and
                // is sought here once.
                if (lastPosition > 0) {
                    seekTo(lastPosition);
                    lastPosition = 0;
                }
            }
        });
        // Tracks connectivity in currentError. Losing the network sets UnConnectInternet, and
        // reconnecting restores Normal.
        mAliyunVodPlayerView.setNetConnectedListener(new AliyunVodPlayerView.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                currentError = ErrorInfo.Normal;
            }

            @Override
            public void onNetUnConnected() {
                currentError = ErrorInfo.UnConnectInternet;
            }
        });
        // Closes any open settings dialogs on completion. The replay prompt is shown for every
        // play type except DEFAULT.
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.toast_play_compleion, Toast.LENGTH_SHORT).show();
                hideAllDialog();

                if (!GlobalPlayerConfig.mCurrentPlayType.equals(PLAYTYPE.DEFAULT)) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.showReplay();
                    }
                }
            }
        });


        mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });

        // Any track switch closes the "more" and PDF dialogs (the PDF reader too) and shows the
        // result in a toast. Video tracks report their bitrate, VOD tracks their definition, and
        // other tracks their description; a null track is ignored.
        mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
                if (trackInfo == null) {
                    return;
                }
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                if (showPDFDialog != null && showPDFDialog.isShowing()) {
                    showPDFDialog.dismiss();
                    mPDFShowView.closeReader();
                }
                if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
                    Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_track_bitrate_change_success, "" + trackInfo.getVideoBitrate()), Toast.LENGTH_SHORT).show();
                } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                    Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_track_change_success, trackInfo.getDescription()), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed switch closes the same dialogs and shows the error code and message.
            @Override
            public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                if (showPDFDialog != null && showPDFDialog.isShowing()) {
                    showPDFDialog.dismiss();
                    mPDFShowView.closeReader();
                }
                Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_track_change_error, errorInfo.getCode(), errorInfo.getMsg()), Toast.LENGTH_SHORT).show();
            }
        });

        mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {

            @Override
            public void onStop() {
                Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.log_play_stopped, Toast.LENGTH_SHORT).show();
            }
        });

        // In full-screen-only mode, returning to small mode closes the screen. Otherwise dialogs
        // tied to the old mode are closed. hideDownloadDialog runs first because it compares the
        // new mode with currentScreenMode before the other hide methods overwrite that field.
        mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                if (currentMode == AliyunScreenMode.Small && isOnlyFull) {
                    finish();
                    return;
                }
                hideDownloadDialog(from, currentMode);
                hideShowMoreDialog(from, currentMode);
                hideShowPDFDialog(from, currentMode);

                hideDanmakuSettingDialog(from, currentMode);
                hideScreenSostDialog(from, currentMode);


            }
        });
        // On an expired-time error, fetches fresh STS credentials for GlobalPlayerConfig.mVid,
        // stores them globally, clears both expiry flags and reloads the player with a VidSts
        // built from them. A failed fetch leaves the player as it is.
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {

                VidStsUtil.getVidSts(GlobalPlayerConfig.mVid, new VidStsUtil.OnStsResultListener() {
                    @Override
                    public void onSuccess(String vid, String akid, String akSecret, String token) {
                        GlobalPlayerConfig.mStsAccessKeyId = akid;
                        GlobalPlayerConfig.mStsAccessKeySecret = akSecret;
                        GlobalPlayerConfig.mStsSecurityToken = token;
                        inRequest = false;
                        mIsTimeExpired = false;
                        VidSts vidsts = getVidSts(GlobalPlayerConfig.mVid);
                        mAliyunVodPlayerView.setVidSts(vidsts);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
        mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {
                AliVideoPlayViewProxy.this.showMore(getBaseActivity());
            }
        });
        mAliyunVodPlayerView.setOnShowPDFClickListener(new ControlView.OnShowPDFClickListener() {
            @Override
            public void showPDF() {
                AliVideoPlayViewProxy.this.showPDF(getBaseActivity());
            }
        });
        // Opens the playback picker built from playBackData. Tapping a row switches the player to
        // that entry, and the row's action button downloads it.
        mAliyunVodPlayerView.setOnSelectLiveListener(new ControlView.OnSelectLiveListener() {
            @Override
            public void onSelect() {
                selectLiveDialog = new AlivcShowMoreDialog(getBaseActivity(), 1);
                SelectLiveView selectLiveView = new SelectLiveView(getBaseActivity());
                selectLiveDialog.setContentView(selectLiveView);
                selectLiveDialog.show();
                selectLiveView.initData(playBackData, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Marks exactly one row as selected: all rows are cleared, the tapped one
                        // is set, and the list is redrawn.
                        List<SelectLiveBean> data = adapter.getData();
                        for (SelectLiveBean datum : data) {
                            datum.setSelect(false);
                        }
                        SelectLiveBean item = (SelectLiveBean) adapter.getItem(position);
                        item.setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Only an is_play value of "1" allows online play. onPrepared checks this
                        // flag once the new source is ready.
                        GlobalPlayerConfig.isCanPlay = "1".equals(item.getIs_play());
                        // Items with an Aliyun video id play by auth. The server returns play
                        // certificates; the first one supplies the video id and play auth. The
                        // player then switches to an AUTH source with downloads enabled. The
                        // method returns here, so the URL branch below only handles items without
                        // a video id.
                        if (!TextUtils.isEmpty(item.getAli_videoid())) {

                            LiveAPI.getVideoAuth(mContentBean.getId(), mContentBean.getLessionId(), item.getAli_videoid())
                                    .subscribe(new DefaultObserver<List<SelectLiveBean>>() {
                                        @Override
                                        public void onNext(@androidx.annotation.NonNull List<SelectLiveBean> list) {
                                            SelectLiveBean selectLiveBean = list.get(0);
                                            mCurrentVideoId = GlobalPlayerConfig.mVid = selectLiveBean.getPlay_cert().getVideoMeta().getVideoId();
                                            vidAuth = new VidAuth();
                                            vidAuth.setVid(mCurrentVideoId);
                                            vidAuth.setRegion(GlobalPlayerConfig.mRegion);
                                            GlobalPlayerConfig.mPlayAuth = selectLiveBean.getPlay_cert().getPlayAuth();
                                            vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);
                                            GlobalPlayerConfig.isCanDownload = true;
                                            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.AUTH;
                                            mAliyunVodPlayerView.setAuthInfo(vidAuth);

                                        }
                                    });
                            return;
                        }
                        if (mAliyunVodPlayerView == null) {
                            return;
                        }
                        initCacheConfig();

                        // Plain URL items play as URL sources, with downloading disabled and an
                        // empty video id. The cache config is rebuilt first.
                        String url = item.getUrl();
                        GlobalPlayerConfig.isCanDownload = false;
                        mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.URL;
                        urlSource = new UrlSource();
                        urlSource.setUri(url);
                        mCurrentVideoId = GlobalPlayerConfig.mVid = "";
                        mAliyunVodPlayerView.setLocalSource(urlSource);
                    }
                }, new BaseQuickAdapter.OnItemChildClickListener() {
                    // Downloads a playback item once storage permissions are granted. Mobile data
                    // only triggers a warning, while MPS sources are refused. mIsLoadDownloadInfo
                    // blocks a second prepare until the download listener's onPrepared or onError
                    // clears it.
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SelectLiveBean selectLiveBean = (SelectLiveBean) adapter.getItem(position);
                        processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean aBoolean) {
                                if (!aBoolean) {
                                    return;
                                }
                                if (NetWatchdog.is4GConnected(getBaseActivity())) {
                                    Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_doawload_operator), Toast.LENGTH_SHORT).show();
                                }
                                if (mCurrentPlayType == PLAYTYPE.MPS) {
                                    Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_not_support_download, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Log.i(TAG, "callback: ");
                                if (!mIsLoadDownloadInfo) {
                                    if (mAliyunDownloadManager == null) {
                                        return;
                                    }
                                    if (mDownloadProgressBar != null) {
                                        mDownloadProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    String vid = "";
                                    // The download id comes from the current video for DEFAULT,
                                    // and from the item's own play certificate for STS, AUTH and
                                    // URL. Items without a certificate or video meta hide the
                                    // spinner and stop.
                                    if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.DEFAULT) {
                                        vid = mCurrentVideoId;
                                    } else if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.STS
                                            || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.AUTH
                                            || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.URL) {
                                        if (selectLiveBean.getPlay_cert() == null || selectLiveBean.getPlay_cert().getVideoMeta() == null) {
                                            if (mDownloadProgressBar != null) {
                                                mDownloadProgressBar.setVisibility(View.GONE);
                                            }
                                            ToastUtil.show("ID 为空");
                                            return;
                                        }
                                        vid = selectLiveBean.getPlay_cert().getVideoMeta().getVideoId();
                                    }
                                    // Stops when neither the shared nor the current video id is
                                    // set.
                                    if (TextUtils.isEmpty(GlobalPlayerConfig.mVid) && TextUtils.isEmpty(mCurrentVideoId)) {
                                        ToastUtil.show("ID 为空");
                                        return;
                                    }
                                    // STS and DEFAULT prepare with the shared STS credentials; any
                                    // other type uses the item's own play auth. The prepared
                                    // qualities come back through the download listener's
                                    // onPrepared, which shows the quality picker.
                                    if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.STS
                                            || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.DEFAULT) {
                                        VidSts vidSts = getVidSts(vid);
                                        mAliyunDownloadManager.setmVidSts(vidSts);
                                        mAliyunDownloadManager.prepareDownload(vidSts);
                                    } else {
                                        VidAuth vidAuth = new VidAuth();
                                        vidAuth.setVid(vid);
                                        vidAuth.setRegion(GlobalPlayerConfig.mRegion);
                                        vidAuth.setPlayAuth(selectLiveBean.getPlay_cert().getPlayAuth());
                                        mAliyunDownloadManager.setmVidAuth(vidAuth);
                                        mAliyunDownloadManager.prepareDownload(vidAuth);
                                    }
                                    // The picker closes only after a prepare has been started. The
                                    // flag below is set true even when a prepare was already
                                    // running.
                                    selectLiveDialog.dismiss();
                                }
                                mIsLoadDownloadInfo = true;
                            }
                        });

                    }
                });
            }
        });
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playState) {
            }
        });
        mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
            }
        });
        mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
            @Override
            public void onFinishClick() {
                finish();
            }
        });
        // A single tap on the video closes screenShowMoreDialog when it is showing.
        mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
            @Override
            public void onScreenCostingSingleTag() {
                if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
                    screenShowMoreDialog.dismiss();
                }
            }
        });
        // Brightness gestures set the window brightness, with the value divided by 100, and keep
        // the player's stored brightness in step.
        mAliyunVodPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                setWindowBrightness(brightness);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        });
        // Hides the soft keyboard from whichever view has focus; with no focused view nothing is
        // done. onClickPaint opens the danmaku input dialog.
        mAliyunVodPlayerView.setSoftKeyHideListener(new AliyunVodPlayerView.OnSoftKeyHideListener() {
            @Override
            public void softKeyHide() {
                View view = getBaseActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

            @Override
            public void onClickPaint() {
                if (mSoftInputDialogFragment != null) {
                    mSoftInputDialogFragment.show(getActivity().getSupportFragmentManager(), "SoftInputDialogFragment");
                }
            }
        });
        // A POP-unknown server error sets mIsTimeExpired. The STS refresh in the time-expired
        // listener clears it.
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
                if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                    mIsTimeExpired = true;
                }
            }
        });
        // Initial brightness taken from the activity window. It is overwritten at the end of this
        // method with the system value read in initView.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(getBaseActivity()));
        // Each track button opens a TrackInfoView dialog for its track type; see onSubtitleClick
        // and the methods after it.
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
            @Override
            public void onSubtitleClick(List<TrackInfo> trackInfos) {
                AliVideoPlayViewProxy.this.onSubtitleClick(trackInfos);
            }

            @Override
            public void onAudioClick(List<TrackInfo> trackInfos) {
                AliVideoPlayViewProxy.this.onAudioClick(trackInfos);
            }

            @Override
            public void onBitrateClick(List<TrackInfo> trackInfos) {
                AliVideoPlayViewProxy.this.onBitrateClick(trackInfos);
            }

            @Override
            public void onDefinitionClick(List<TrackInfo> trackInfos) {
                AliVideoPlayViewProxy.this.onDefinitionClick(trackInfos);
            }
        });
        // Toasts cache success, cache errors (with the player's message) and the switch to
        // software decoding. Other info codes are ignored.
        mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CacheSuccess) {
                    Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_player_cache_success, Toast.LENGTH_SHORT).show();
                } else if (infoBean.getCode() == InfoCode.CacheError) {
                    Toast.makeText(getBaseActivity(), infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
                } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
                    Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_player_switch_to_software_video_decoder, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // SEI payload bytes are logged as a string decoded with the platform default charset.
        mAliyunVodPlayerView.setOutOnSeiDataListener(new IPlayer.OnSeiDataListener() {
            @Override
            public void onSeiData(int type, byte[] data) {
                Log.e(TAG, "onSeiData: type = " + type + " data = " + new String(data));
            }
        });
        mAliyunVodPlayerView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
            }

            @Override
            public void onStopPlay() {
            }

            @Override
            public void onRefreshSts() {
            }

            @Override
            public void onWait() {
            }

            @Override
            public void onReplay() {
            }

            // A loading timeout retries the same source. Any other error goes through
            // refresh(false), which fetches new credentials for the current play type and reloads
            // the player.
            @Override
            public void onRetryPlay(int code) {
                if (code == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    mAliyunVodPlayerView.reTry();
                } else {
                    refresh(false);
                }
            }

            @Override
            public void onExit() {
                finish();
            }
        });

        mAliyunVodPlayerView.setOnTipsViewBackClickListener(new OnTipsViewBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The player asks whether its credentials are still valid. Both methods return Pending
        // after starting a refresh, whose values are pushed back through updateStsInfo or
        // updateAuthInfo, and Valid otherwise.
        mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new AliPlayer.OnVerifyTimeExpireCallback() {
            @Override
            public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
                return AliVideoPlayViewProxy.this.onVerifySts(stsInfo);
            }

            @Override
            public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
                return AliVideoPlayViewProxy.this.onVerifyAuth(vidAuth);

            }
        });

        mAliyunVodPlayerView.enableNativeLog();

        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
        // Starts watching network changes, which feed the NetConnectedListener registered above.
        mAliyunVodPlayerView.startNetWatch();

    }

    /**
     * Copies the shared hardware-decode, mirror, rotation and buffering settings into the player.
     * The config is read, changed and written back, so fields not listed here keep their current
     * values.
     */
    private void initPlayerConfig() {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
        mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
        mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

        PlayerConfig config = mAliyunVodPlayerView.getPlayerConfig();
        config.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
        config.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
        config.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
        config.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
        config.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
        config.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
        config.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
        config.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
        config.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
        config.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
        config.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
        mAliyunVodPlayerView.setPlayerConfig(config);
        // The cache config is applied after the player config; see initCacheConfig.
        initCacheConfig();

        Log.e(TAG, "cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir + " startBufferDuration = "
                + GlobalPlayerConfig.PlayConfig.mStartBufferDuration + " highBufferDuration = "
                + GlobalPlayerConfig.PlayConfig.mHighBufferDuration + " maxBufferDuration = "
                + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration + " maxDelayTime = "
                + GlobalPlayerConfig.PlayConfig.mMaxDelayTime + " enableCache = "
                + GlobalPlayerConfig.PlayCacheConfig.mEnableCache + " --- mMaxDurationS = "
                + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS + " --- mMaxSizeMB = "
                + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
    }


    /**
     * Builds the player cache from the shared settings. The cache directory is recomputed on every
     * call from the app directory plus CACHE_DIR_PATH, and written back to GlobalPlayerConfig
     * before use. Needs a non-null player view.
     */
    private void initCacheConfig() {
        CacheConfig cacheConfig = new CacheConfig();
        GlobalPlayerConfig.PlayCacheConfig.mDir = com.aliyun.svideo.common.utils.FileUtils.getDir(getBaseActivity()) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }

    /**
     * Closes the danmaku, "more", PDF and screen dialogs that are showing. Closing the PDF dialog
     * also closes its reader.
     */
    private void hideAllDialog() {
        if (danmakuShowMoreDialog != null && danmakuShowMoreDialog.isShowing()) {
            danmakuShowMoreDialog.dismiss();
        }

        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }

        if (showPDFDialog != null && showPDFDialog.isShowing()) {
            showPDFDialog.dismiss();
            mPDFShowView.closeReader();
        }

        if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * Unlike the other hide methods, this one reacts to a change in either direction. It only acts
     * when a picker exists and the new mode differs from currentScreenMode.
     */
    private void hideDownloadDialog(boolean from, AliyunScreenMode currentMode) {
        if (mAlivcListSelectorDialogFragment != null
                && currentScreenMode != currentMode) {
            mAlivcListSelectorDialogFragment.dismiss();
            currentScreenMode = currentMode;
        }
    }

    /**
     * These dialogs close only when the player returns to small mode; switching to full screen
     * leaves them open.
     */
    private void hideShowMoreDialog(boolean from, AliyunScreenMode currentMode) {
        if (showMoreDialog != null) {
            if (currentMode == AliyunScreenMode.Small) {
                showMoreDialog.dismiss();
                currentScreenMode = currentMode;
            }
        }
    }

    /**
     * Returning to small mode also closes the PDF reader along with its dialog.
     */
    private void hideShowPDFDialog(boolean pFrom, AliyunScreenMode pCurrentMode) {
        if (showPDFDialog != null) {
            if (pCurrentMode == AliyunScreenMode.Small) {
                showPDFDialog.dismiss();
                mPDFShowView.closeReader();
                currentScreenMode = pCurrentMode;
            }
        }
    }

    /**
     * Danmaku settings close on return to small mode, like the "more" dialog.
     */
    private void hideDanmakuSettingDialog(boolean from, AliyunScreenMode currentMode) {
        if (danmakuShowMoreDialog != null) {
            if (currentMode == AliyunScreenMode.Small) {
                danmakuShowMoreDialog.dismiss();
                currentScreenMode = currentMode;
            }
        }
    }

    /**
     * screenShowMoreDialog follows the same small-mode rule.
     */
    private void hideScreenSostDialog(boolean from, AliyunScreenMode currentMode) {
        if (screenShowMoreDialog != null) {
            if (currentMode == AliyunScreenMode.Small) {
                screenShowMoreDialog.dismiss();
                currentScreenMode = currentMode;
            }
        }
    }


    /**
     * Builds an STS source from the shared credentials. With mPreviewTime 60, a preview config of
     * 60 is attached; with 0 or less, none is. When auto switching is on, the definition list
     * holds only DEFINITION_AUTO.
     */
    private VidSts getVidSts(String vid) {
        VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        vidSts.setRegion(GlobalPlayerConfig.mRegion);
        vidSts.setAccessKeyId(GlobalPlayerConfig.mStsAccessKeyId);
        vidSts.setSecurityToken(GlobalPlayerConfig.mStsSecurityToken);
        vidSts.setAccessKeySecret(GlobalPlayerConfig.mStsAccessKeySecret);
        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidSts.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> list = new ArrayList<>();
            list.add(Definition.DEFINITION_AUTO);
            vidSts.setDefinition(list);
        }
        return vidSts;
    }

    //点击显示PDF
    private void showPDF(Activity activty) {
        // On Android O and later, the web content for the content and lesson ids is fetched. If it
        // is an http link ending in "pdf", PayBackByAliActivity.isPIP is set and the activity
        // enters picture-in-picture. Older versions show the PDF inside a dialog built from the
        // stored ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebApi.getWebContent(mContentId, mLessonId)
                    .subscribe(new DefaultObserver<String>() {
                        @Override
                        public void onNext(@NonNull String content) {
                            // Any other response, or a failed request, shows a toast instead.
                            if (!TextUtils.isEmpty(content) && content.endsWith("pdf") && content.startsWith("http")) {
                                PayBackByAliActivity.isPIP = true;
                                PictureInPictureParams params = new PictureInPictureParams.Builder().build();
                                activty.enterPictureInPictureMode(params);
                            } else {
                                ToastUtil.show("暂无课件");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show("暂无课件");
                        }
                    });
        } else {
            showPDFDialog = new AlivcShowMoreDialog(activty, 2);
            mPDFShowView = new PDFShowView(activty, mContentId, mLessonId);
            showPDFDialog.setContentView(mPDFShowView);
            showPDFDialog.show();
        }
    }

    /**
     * 更多对话框
     */
    private AlivcShowMoreDialog showMoreDialog;
    /**
     * 选择播放列表
     */
    private AlivcShowMoreDialog selectLiveDialog;
    /**
     * PDF对话框
     */
    private AlivcShowMoreDialog showPDFDialog;

    /**
     * 弹幕设置
     */
    private AlivcShowMoreDialog danmakuShowMoreDialog;
    /**
     * Dismissed on a single tap, on return to small mode and by hideAllDialog.
     */
    private AlivcShowMoreDialog screenShowMoreDialog;

    /**
     * Opens the "more" panel, seeded with the player's current speed, volume, scale mode, loop
     * flag and brightness. Each control writes straight back to the player.
     */
    private void showMore(Activity activity) {
        //更多对话框

        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue showMoreValue = new AliyunShowMoreValue();
        showMoreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        // The panel receives the volume truncated to int.
        showMoreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        showMoreValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        showMoreValue.setLoop(mAliyunVodPlayerView.isLoop());
        ShowMoreView showMoreView = new ShowMoreView(activity, showMoreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
            }
        });
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                // The danmaku button replaces this panel with the danmaku settings dialog.
                showDanmakuSettingView();
            }
        });
        //设置速率改变监听
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Maps each speed radio button to a SpeedValue. An id not listed leaves the speed
                // unchanged.
                if (checkedId == com.aliyun.vodplayer.R.id.rb_speed_normal) {
                    //1.0x速
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == com.aliyun.vodplayer.R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == com.aliyun.vodplayer.R.id.rb_speed_onehalf) {
                    //1.5x速
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == com.aliyun.vodplayer.R.id.rb_speed_twice) {
                    //2.0X速
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                } else if (checkedId == com.draveno.detail.R.id.rb_speed_oneTwoFive) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneTwoFive);
                } else if (checkedId == com.draveno.detail.R.id.rb_speed_oneSevenFive) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneSevenFive);
                }

            }
        });
        //设置画面改变监听
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                // Ids that match none of the buttons fall back to SCALE_ASPECT_FIT.
                IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if (checkedId == com.aliyun.vodplayer.R.id.rb_scale_aspect_fit) {
                    //画面居中
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                } else if (checkedId == com.aliyun.vodplayer.R.id.rb_scale_aspect_fill) {
                    //画面剧中并填充视图区域
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                } else if (checkedId == com.aliyun.vodplayer.R.id.rb_scale_to_fill) {
                    //画面拉伸
                    scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                }
                mAliyunVodPlayerView.setScaleMode(scaleMode);
            }
        });
        //设置循环播放监听
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                // Loop turns on only for the "open" button; any other id turns it off.
                boolean loop = (checkedId == com.aliyun.vodplayer.R.id.rb_loop_open);
                mAliyunVodPlayerView.setLoop(loop);
            }
        });
        //亮度
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the window brightness and the player's stored brightness in step with the
                // slider.
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
        //音量
        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider value is divided by 100, so a progress of 75 sets a volume of 0.75.
                mAliyunVodPlayerView.setCurrentVolume(progress / 100.0f);
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
    }

    /**
     * Last danmaku slider values, kept so that reopening the settings dialog restores them. The
     * speed slider starts at 30 and the other two at 0.
     */
    private int mAlphProgress = 0;
    private int mRegionProgress = 0;
    private int mSpeedProgress = 30;

    private DanmakuSettingView mDanmakuSettingView;

    /**
     * Builds a new danmaku settings dialog on each call, seeded from the remembered slider values.
     * Every slider change is stored in its field and applied to the player immediately.
     */
    private void showDanmakuSettingView() {

        danmakuShowMoreDialog = new AlivcShowMoreDialog(getBaseActivity());
        mDanmakuSettingView = new DanmakuSettingView(getBaseActivity());
        mDanmakuSettingView.setAlphaProgress(mAlphProgress);
        mDanmakuSettingView.setSpeedProgress(mSpeedProgress);
        mDanmakuSettingView.setRegionProgress(mRegionProgress);
        danmakuShowMoreDialog.setContentView(mDanmakuSettingView);
        danmakuShowMoreDialog.show();

        mDanmakuSettingView.setOnAlphaSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAlphProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mDanmakuSettingView.setOnRegionSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mRegionProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuRegion(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDanmakuSettingView.setOnSpeedSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSpeedProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mDanmakuSettingView.setOnDefaultListener(new DanmakuSettingView.OnDefaultClickListener() {
            @Override
            public void onDefaultClick() {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuDefault();
                }
            }
        });
    }


    /**
     * 设置屏幕亮度
     *
     * @param rate
     */
    private void setWindowBrightness(int rate) {
        Window window = getBaseActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is a fraction, so a rate of 50 becomes 0.5. It changes this activity's
        // window only, not the system setting.
        lp.screenBrightness = rate / 100.0f;
        window.setAttributes(lp);


    }

    /**
     * 字幕设置事件
     *
     * @param trackInfos
     */
    private void onSubtitleClick(List<TrackInfo> trackInfos) {
        // Each call replaces the showMoreDialog reference, so the track-change callbacks dismiss
        // the latest dialog. The current subtitle track is preselected.
        showMoreDialog = new AlivcShowMoreDialog(getBaseActivity());
        TrackInfoView trackInfoView = new TrackInfoView(getBaseActivity());
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(TrackInfo info) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(info);
                }
            }

            @Override
            public void onSubtitleCancel() {
                Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_player_cancel_subtitle, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 音频设置事件
     *
     * @param trackInfos
     */

    private void onAudioClick(List<TrackInfo> trackInfos) {
        // Same flow as subtitles, for audio tracks, with the current audio track preselected.
        showMoreDialog = new AlivcShowMoreDialog(getBaseActivity());

        TrackInfoView trackInfoView = new TrackInfoView(getBaseActivity());
        trackInfoView.setTrackInfoLists(trackInfos);

        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo info) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(info);
                }
            }
        });
    }

    /**
     * 比特率设置事件
     *
     * @param trackInfos
     */

    private void onBitrateClick(List<TrackInfo> trackInfos) {

        showMoreDialog = new AlivcShowMoreDialog(getBaseActivity());

        TrackInfoView trackInfoView = new TrackInfoView(getBaseActivity());
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo info, int position) {
                if (mAliyunVodPlayerView != null) {
                    // The auto-bitrate row reports its view id as the position. Choosing it
                    // switches the player to adaptive bitrate instead of a fixed track.
                    if (position == com.aliyun.vodplayer.R.id.auto_bitrate) {
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    } else {
                        mAliyunVodPlayerView.selectTrack(info);
                    }
                }
            }
        });
    }

    /**
     * 清晰度设置事件
     *
     * @param trackInfos
     */

    private void onDefinitionClick(List<TrackInfo> trackInfos) {
        // Preselects the current VOD definition track; choosing another one calls selectTrack.
        showMoreDialog = new AlivcShowMoreDialog(getBaseActivity(), 1);

        TrackInfoView trackInfoView = new TrackInfoView(getBaseActivity());
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {
            @Override
            public void onDefinitionChanged(TrackInfo info) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(info);
                }
            }
        });
    }

    /**
     * Builds a live STS source from the shared live credentials, domain, app and stream.
     */
    private LiveSts getLiveSts(String liveUrl) {
        LiveSts liveSts = new LiveSts();
        liveSts.setUrl(liveUrl);
        liveSts.setRegion(GlobalPlayerConfig.mRegion);
        liveSts.setAccessKeyId(GlobalPlayerConfig.mLiveStsAccessKeyId);
        liveSts.setAccessKeySecret(GlobalPlayerConfig.mLiveStsAccessKeySecret);
        liveSts.setSecurityToken(GlobalPlayerConfig.mLiveStsSecurityToken);
        liveSts.setDomain(GlobalPlayerConfig.mLiveStsDomain);
        liveSts.setApp(GlobalPlayerConfig.mLiveStsApp);
        liveSts.setStream(GlobalPlayerConfig.mLiveStsStream);
        return liveSts;
    }

    /**
     * Builds an MPS source from the shared MPS credentials and tokens, with the same preview and
     * auto-definition rules as getVidSts.
     */
    private VidMps getVidMps(String vid) {
        VidMps vidMps = new VidMps();
        vidMps.setMediaId(vid);
        vidMps.setRegion(GlobalPlayerConfig.mMpsRegion);
        vidMps.setAccessKeyId(GlobalPlayerConfig.mMpsAccessKeyId);
        vidMps.setAccessKeySecret(GlobalPlayerConfig.mMpsAccessKeySecret);
        vidMps.setSecurityToken(GlobalPlayerConfig.mMpsSecurityToken);
        vidMps.setAuthInfo(GlobalPlayerConfig.mMpsAuthInfo);
        vidMps.setHlsUriToken(GlobalPlayerConfig.mMpsHlsUriToken);
        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidMps.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> list = new ArrayList<>();
            list.add(Definition.DEFINITION_AUTO);
            vidMps.setDefinition(list);
        }
        return vidMps;
    }


    /**
     * Builds an auth source from the shared play auth, with the same preview and auto-definition
     * rules as getVidSts. Used by refresh and downloadVideo.
     */
    private VidAuth getVidAuth(String vid) {
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setRegion(GlobalPlayerConfig.mRegion);
        vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);
        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidAuth.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> list = new ArrayList<>();
            list.add(Definition.DEFINITION_AUTO);
            vidAuth.setDefinition(list);
        }
        return vidAuth;
    }


    /**
     * Local copy of the play type. It is saved by onStop and written back to GlobalPlayerConfig by
     * resume, and the download buttons check it to refuse MPS.
     */
    private PLAYTYPE mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
    /**
     * Set by the POP-unknown error handler and cleared after a successful STS refresh.
     */
    private boolean mIsTimeExpired = false;
    private boolean mIsOpenAutoOrientation;

    /**
     * Treats credentials as stale when no expiration is stored or fewer than 5 minutes remain.
     * Example: expiration at second 10,000 and now at 9,800 gives 9,800 > 10,000 − 300 = 9,700, so
     * a refresh starts. New live STS values are then fetched, stored globally, copied into stsInfo
     * and pushed to the player, and Pending is returned. Outside LIVE_STS play this method always
     * returns Valid.
     */
    private AliPlayer.Status onVerifySts(StsInfo stsInfo) {
        Log.e(TAG, "onVerifySts: ");
        String expiration = GlobalPlayerConfig.mLiveExpiration;
        long expirationInSecond = TimeFormater.getExpirationInGMTFormat(expiration);
        if ((TextUtils.isEmpty(expiration) || DateUtil.getFixedSkewedTimeMillis() / 1000 > (expirationInSecond - 5 * 60))
                && GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.LIVE_STS) {
            new GetAuthInformation().getVideoPlayLiveStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(final String msg) {
                    // On a fetch failure, playback is stopped and the error is shown.
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.onStop();
                    }
                    ToastUtils.show(getBaseActivity(), "Get Sts Info error : " + msg);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean stsBean) {
                    if (stsBean == null) {
                        return;
                    }
                    GlobalPlayerConfig.mLiveStsAccessKeyId = stsBean.getAccessKeyId();
                    GlobalPlayerConfig.mLiveStsSecurityToken = stsBean.getSecurityToken();
                    GlobalPlayerConfig.mLiveStsAccessKeySecret = stsBean.getAccessKeySecret();
                    GlobalPlayerConfig.mLiveExpiration = stsBean.getExpiration();
                    if (mAliyunVodPlayerView != null) {
                        stsInfo.setAccessKeyId(GlobalPlayerConfig.mLiveStsAccessKeyId);
                        stsInfo.setAccessKeySecret(GlobalPlayerConfig.mLiveStsAccessKeySecret);
                        stsInfo.setSecurityToken(GlobalPlayerConfig.mLiveStsSecurityToken);
                        mAliyunVodPlayerView.updateStsInfo(stsInfo);
                    }
                }
            });
            Log.e(TAG, "refreshSts: ");
            return AliPlayer.Status.Pending;
        }
        Log.e(TAG, "IPlayer.StsStatus.Valid: ");
        return AliPlayer.Status.Valid;
    }

    /**
     * Applies the same 5-minute rule to GlobalPlayerConfig.mLiveExpiration, for any play type. A
     * fresh play auth is stored in mLivePlayAuth and pushed to the player through updateAuthInfo,
     * while Pending is returned.
     */
    private AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
        Log.e(TAG, "onVerifyAuth: ");
        String expiration = GlobalPlayerConfig.mLiveExpiration;
        long expirationInSecond = TimeFormater.getExpirationInGMTFormat(expiration);
        if ((TextUtils.isEmpty(expiration) || DateUtil.getFixedSkewedTimeMillis() / 1000 > (expirationInSecond - 5 * 60))) {
            new GetAuthInformation().getVideoPlayAuthInfo(new GetAuthInformation.OnGetPlayAuthInfoListener() {
                @Override
                public void onGetPlayAuthError(final String msg) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.onStop();
                    }
                    ToastUtils.show(getBaseActivity(), "Get Auth Info error : " + msg);
                }

                @Override
                public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean auth) {
                    if (auth == null) {
                        return;
                    }
                    GlobalPlayerConfig.mLivePlayAuth = auth.getPlayAuth();
                    if (mAliyunVodPlayerView != null) {
                        vidAuth.setPlayAuth(GlobalPlayerConfig.mLivePlayAuth);
                        mAliyunVodPlayerView.updateAuthInfo(vidAuth);
                    }
                }
            });
            Log.e(TAG, "refreshAuth: ");
            return AliPlayer.Status.Pending;
        }
        Log.e(TAG, "IPlayer.AuthStatus.Valid: ");
        return AliPlayer.Status.Valid;
    }

    /**
     * Fetches new credentials for the current shared play type and rebuilds the source for
     * mCurrentVideoId. For STS and AUTH, isDownload chooses between re-preparing the download
     * manager and reloading the player. MPS always reloads the player, and any other type just
     * retries.
     */
    private void refresh(final boolean isDownload) {
        if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.STS) {
            new GetAuthInformation().getVideoPlayStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(final String msg) {
                    ToastUtils.show(getBaseActivity(), msg);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean stsBean) {
                    if (stsBean == null) {
                        return;
                    }
                    GlobalPlayerConfig.mStsAccessKeyId = stsBean.getAccessKeyId();
                    GlobalPlayerConfig.mStsSecurityToken = stsBean.getSecurityToken();
                    GlobalPlayerConfig.mStsAccessKeySecret = stsBean.getAccessKeySecret();
                    VidSts vidSts = getVidSts(mCurrentVideoId);
                    // Download errors call this with true after a token expiry, so the same
                    // download is prepared again with fresh credentials.
                    if (isDownload) {
                        mAliyunDownloadManager.setmVidSts(vidSts);
                        mAliyunDownloadManager.prepareDownload(vidSts);
                    } else {
                        if (mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.setVidSts(vidSts);
                        }
                    }

                }
            });
        } else if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.AUTH) {
            new GetAuthInformation().getVideoPlayAuthInfo(new GetAuthInformation.OnGetPlayAuthInfoListener() {
                @Override
                public void onGetPlayAuthError(String msg) {
                    ToastUtils.show(getBaseActivity(), msg);
                }

                @Override
                public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean auth) {
                    if (auth == null) {
                        return;
                    }
                    GlobalPlayerConfig.mPlayAuth = auth.getPlayAuth();
                    VidAuth vidAuth = getVidAuth(mCurrentVideoId);
                    if (isDownload) {
                        mAliyunDownloadManager.setmVidAuth(vidAuth);
                        mAliyunDownloadManager.prepareDownload(vidAuth);
                    } else {
                        if (mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.setAuthInfo(vidAuth);
                        }
                    }
                }
            });
        } else if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.MPS) {
            new GetAuthInformation().getVideoPlayMpsInfo(new GetAuthInformation.OnGetMpsInfoListener() {
                @Override
                public void onGetMpsError(String msg) {
                    ToastUtils.show(getBaseActivity(), msg);
                }

                @Override
                public void onGetMpsSuccess(AliyunMps.MpsBean auth) {
                    if (auth == null) {
                        return;
                    }
                    GlobalPlayerConfig.mMpsRegion = auth.getRegionId();
                    GlobalPlayerConfig.mMpsAuthInfo = auth.getAuthInfo();
                    GlobalPlayerConfig.mMpsHlsUriToken = auth.getHlsUriToken();
                    GlobalPlayerConfig.mMpsAccessKeyId = auth.getAkInfo().getAccessKeyId();
                    GlobalPlayerConfig.mMpsSecurityToken = auth.getAkInfo().getSecurityToken();
                    GlobalPlayerConfig.mMpsAccessKeySecret = auth.getAkInfo().getAccessKeySecret();
                    VidMps vidMps = getVidMps(mCurrentVideoId);
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setVidMps(vidMps);
                    }
                }
            });
        } else {
            // Types without a credential source (URL, DEFAULT, LIVE_STS) retry the current source.
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.reTry();
            }
        }
    }

    /**
     * Writing system settings needs the write-settings permission. When it is refused, the
     * exception is only printed and the brightness mode stays as it was.
     */
    public void setManualBright() {
        try {
            Settings.System.putInt(getBaseActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean inRequest;
    private int mCurrentBrightValue;


    /**
     * Returns the system brightness, 255 when the setting is missing, or 0 when reading throws.
     */
    private int getCurrentBrightValue() {
        ContentResolver cResolver = getBaseActivity().getContentResolver();
        int defVal = 0;
        try {
            defVal = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }


    /**
     * Per-screen download permission, taken from the item's is_download flag ("1" allows).
     * downloadVideo refuses when it is false. It is separate from
     * GlobalPlayerConfig.isCanDownload.
     */
    private boolean isCanDownload;
    /**
     * Set true once a download prepare starts. The download listener's onPrepared and non-expiry
     * errors clear it, and until then further taps do not prepare again.
     */
    private boolean mIsLoadDownloadInfo; //是否获取下载信息
    private AliyunDownloadManager mAliyunDownloadManager;
    private AlivcListSelectorDialogFragment mAlivcListSelectorDialogFragment;
    private Common commenUtils;
    //进度条
    private ProgressBar mDownloadProgressBar;
    private UrlSource urlSource;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private VidAuth vidAuth;
    private ProcessResultUtil processResultUtil;
    private ErrorInfo currentError;
    private PDFShowView mPDFShowView;
    private String mCurrentVideoId;
    /**
     * Start position parsed from the saved view point. onPrepared seeks to it once and then resets
     * it to 0.
     */
    private int lastPosition;


    /**
     * Sets a 3-second connect timeout and a 5000 ms network timeout on the download manager.
     */
    private void initDownloadManager() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getBaseActivity());
        DownloaderConfig config = new DownloaderConfig();
        config.mConnectTimeoutS = 3;
        config.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(config);
    }

    private SoftInputDialogFragment mSoftInputDialogFragment;

    /**
     * Sending a bullet comment shows it on the player at once and closes the input. It is then
     * posted with the content and lesson ids and the position divided by 1000, so 65,400 is sent
     * as "65". Without a content bean it is only shown locally.
     */
    private void initSoftDialogFragment() {
        mSoftInputDialogFragment = SoftInputDialogFragment.newInstance();
        mSoftInputDialogFragment.setOnBarrageSendClickListener(new SoftInputDialogFragment.OnBarrageSendClickListener() {
            @Override
            public void onBarrageSendClick(String content) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setmDanmaku(content);
                    mSoftInputDialogFragment.dismiss();

                    if (mContentBean == null) {
                        return;
                    }

                    CommonAPI.sendDanmaku(mContentBean.getId(), mContentBean.getLessionId(), "" + mAliyunVodPlayerView.getmCurrentPosition() / 1000L, content)
                            .subscribe(new DefaultObserver<Data<JSONObject>>() {
                                @Override
                                public void onNext(@io.reactivex.annotations.NonNull Data<JSONObject> jsonObjectData) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Default playlist filled by loadPlayList. currentVidItemPosition picks the entry to play and
     * is reset to 0 by initDataSource.
     */
    private ArrayList<AlivcVideoInfo.DataBean.VideoListBean> mVideoListBean;
    private int currentVidItemPosition;

    /**
     * 加载播放列表
     */
    private void loadPlayList() {
        // Reached through initDataSource for the DEFAULT play type. The response is parsed with
        // Gson, and the entry at currentVidItemPosition is played with STS credentials if the type
        // is still DEFAULT. A network error is shown in a toast.
        AlivcOkHttpClient.getInstance().get(ServiceCommon.GET_VIDEO_DEFAULT_LIST, new AlivcOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                Toast.makeText(getBaseActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Request request, String result) {
                Gson gson = new Gson();
                AlivcVideoInfo alivcVideoInfo = gson.fromJson(result, AlivcVideoInfo.class);
                if (alivcVideoInfo != null && alivcVideoInfo.getData() != null) {
                    mVideoListBean = (ArrayList<AlivcVideoInfo.DataBean.VideoListBean>) alivcVideoInfo.getData().getVideoList();
                    if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.DEFAULT) {
                        //加载视频id
                        if (mAliyunVodPlayerView != null) {
                            mCurrentVideoId = mVideoListBean.get(currentVidItemPosition).getVideoId();
                            VidSts vidSts = getVidSts(mCurrentVideoId);
                            mAliyunVodPlayerView.setVidSts(vidSts);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the prepared source to the player according to the shared play type. AUTH uses vidAuth
     * and URL uses urlSource, both set by the initVideoData methods. STS and MPS build sources
     * from the shared video id, LIVE_STS uses the live URL, and anything else loads the default
     * playlist.
     */
    private void initDataSource() {
        PLAYTYPE mType = GlobalPlayerConfig.mCurrentPlayType;
        if (mType == PLAYTYPE.AUTH) {
            mAliyunVodPlayerView.setAuthInfo(vidAuth);
        } else if (mType == PLAYTYPE.STS) {
            VidSts vidSts = getVidSts(GlobalPlayerConfig.mVid);
            mCurrentVideoId = GlobalPlayerConfig.mVid;
            mAliyunVodPlayerView.setVidSts(vidSts);
        } else if (mType == PLAYTYPE.URL) {
            mCurrentVideoId = "";
            mAliyunVodPlayerView.setLocalSource(urlSource);
        } else if (mType == PLAYTYPE.MPS) {
            VidMps vidMps = getVidMps(GlobalPlayerConfig.mVid);
            mCurrentVideoId = GlobalPlayerConfig.mVid;
            mAliyunVodPlayerView.setVidMps(vidMps);
        } else if (mType == PLAYTYPE.LIVE_STS) {
            LiveSts liveSts = getLiveSts(GlobalPlayerConfig.mLiveStsUrl);
            mAliyunVodPlayerView.setLiveStsDataSource(liveSts);
        } else {
            currentVidItemPosition = 0;
            loadPlayList();
        }
    }

    /**
     * Prepares an AUTH source for a content item. The region is fixed to cn-beijing, and the
     * item's Aliyun video id becomes the shared and current id. Without a play certificate, it
     * returns before building vidAuth or setting the start point.
     */
    public void initVideoData(final ContentBean pBean, boolean enablePreview, int previewTime) {
        mContentBean = pBean;
        GlobalPlayerConfig.mRegion = "cn-beijing";
        GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.AUTH;
        mCurrentVideoId = GlobalPlayerConfig.mVid = pBean.getAli_videoid();
        if (pBean.getPlay_cert() == null) {
            return;
        }
        GlobalPlayerConfig.mPlayAuth = pBean.getPlay_cert().getPlayAuth();
        vidAuth = new VidAuth();
        vidAuth.setVid(GlobalPlayerConfig.mVid);
        vidAuth.setRegion(GlobalPlayerConfig.mRegion);
        vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);
        VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
        // A preview limit is attached only when enablePreview is true.
        if (enablePreview) {
            vidPlayerConfigGen.setPreviewTime(previewTime);
            vidAuth.setPlayConfig(vidPlayerConfigGen);
        }
        mCurrentVideoId = GlobalPlayerConfig.mVid;
        // A missing view point counts as "0". The value is parsed as a double and truncated, so
        // "125.7" becomes 125, and negatives become 0.
        String lastPoint = pBean.getView_timepoint() == null ? "0" : pBean.getView_timepoint();
        double lastPointInt = StringUtil.toDouble(lastPoint);
        if (lastPointInt >= 0) {
            lastPosition = ((Double) lastPointInt).intValue();
        } else {
            this.lastPosition = 0;
        }
    }

    /**
     * Prepares a playback item and sets the per-screen download flag and the global play flag from
     * its flags ("1" allows). Type 1 plays its URL directly with downloads disabled. Other types
     * need a play certificate with video meta and play by auth; otherwise the screen is closed.
     */
    public void initVideoData(SelectLiveBean pLiveBean) {
        Log.i(TAG, "initVideoData: " + pLiveBean.toString());
        this.isCanDownload = "1".equals(pLiveBean.getIs_download());
        GlobalPlayerConfig.isCanPlay = "1".equals(pLiveBean.getIs_play());
        if (pLiveBean.getType() == 1) {
            String url = pLiveBean.getUrl();
            GlobalPlayerConfig.mVid = "";
            GlobalPlayerConfig.isCanDownload = false;
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.URL;
            urlSource = new UrlSource();
            urlSource.setUri(url);
            GlobalPlayerConfig.mRegion = "cn-beijing";
        } else {
            if (pLiveBean == null || pLiveBean.getPlay_cert() == null || pLiveBean.getPlay_cert().getVideoMeta() == null) {
                finish();
                return;
            }
            GlobalPlayerConfig.mRegion = "cn-beijing";
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.AUTH;
            GlobalPlayerConfig.isCanDownload = true;
            mCurrentVideoId = GlobalPlayerConfig.mVid = pLiveBean.getPlay_cert().getVideoMeta().getVideoId();
            if (pLiveBean.getPlay_cert() == null) {
                return;
            }
            GlobalPlayerConfig.mPlayAuth = pLiveBean.getPlay_cert().getPlayAuth();
            vidAuth = new VidAuth();
            vidAuth.setVid(GlobalPlayerConfig.mVid);
            vidAuth.setRegion(GlobalPlayerConfig.mRegion);
            vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);

            mCurrentVideoId = GlobalPlayerConfig.mVid;
        }
        // A grade id turns the item into a minimal content bean, so reports, danmaku and study
        // progress have ids to send.
        if (!TextUtils.isEmpty(pLiveBean.getGradeId())) {
            mContentBean = new ContentBean();
            mContentBean.setId(pLiveBean.getGradeId());
            mContentBean.setLessionId(pLiveBean.getLessionId());
            mContentBean.setAli_videoid(pLiveBean.getAli_videoid());
        }
        // Same view-point rule as for content items: null counts as "0", decimals are truncated,
        // and negatives become 0.
        String lastPoint = pLiveBean.getLastPoint() == null ? "0" : pLiveBean.getLastPoint();
        double lastPointInt = StringUtil.toDouble(lastPoint);
        if (lastPointInt >= 0) {
            lastPosition = ((Double) lastPointInt).intValue();
        } else {
            this.lastPosition = 0;
        }
    }

    /**
     * Chooses between AUTH and URL for a content item. AUTH is used when both an Aliyun video id
     * and a non-empty play auth exist; otherwise the decrypted URL is played. The permission flags
     * come from the item's is_play and is_download ("1" allows).
     */
    public void initVideoDataUrl(final ContentBean pBean, boolean enablePreview, int previewTime) {
        mContentBean = pBean;
        GlobalPlayerConfig.mRegion = "cn-beijing";
        GlobalPlayerConfig.isCanPlay = "1".equals(pBean.getIs_play());
        isCanDownload = "1".equals(pBean.getIs_download());
        // The stored URL goes through StringUtil.decryptUrl and is only used in the URL branch.
        String url = StringUtil.decryptUrl(mContentBean.getUrl());
        if (!TextUtils.isEmpty(mContentBean.getAli_videoid()) && !TextUtils.isEmpty(mContentBean.getPlay_cert() == null ? "" : mContentBean.getPlay_cert().getPlayAuth())) {
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.AUTH;
            GlobalPlayerConfig.isCanDownload = true;
            mCurrentVideoId = GlobalPlayerConfig.mVid = pBean.getAli_videoid();
            if (pBean.getPlay_cert() == null) {
                return;
            }
            GlobalPlayerConfig.mPlayAuth = pBean.getPlay_cert().getPlayAuth();
            vidAuth = new VidAuth();
            vidAuth.setVid(GlobalPlayerConfig.mVid);
            vidAuth.setRegion(GlobalPlayerConfig.mRegion);
            vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            if (enablePreview) {
                vidPlayerConfigGen.setPreviewTime(previewTime);
                vidAuth.setPlayConfig(vidPlayerConfigGen);
            }
            mCurrentVideoId = GlobalPlayerConfig.mVid;
        } else {
            // URL play clears the shared video id. GlobalPlayerConfig.isCanDownload is set true on
            // both branches of this method.
            GlobalPlayerConfig.mVid = "";
            GlobalPlayerConfig.isCanDownload = true;
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType = PLAYTYPE.URL;
            urlSource = new UrlSource();
            urlSource.setUri(url);
        }
        String lastPoint = pBean.getView_timepoint() == null ? "0" : pBean.getView_timepoint();
        double lastPointInt = StringUtil.toDouble(lastPoint);
        if (lastPointInt >= 0) {
            lastPosition = ((Double) lastPointInt).intValue();
        } else {
            this.lastPosition = 0;
        }
    }

    private ImageView mDownloadImageView;

    /**
     * Optional external download button. Set it before initView, because initListener attaches its
     * click handler only when it is non-null at that point.
     */
    public void setmDownloadImageView(ImageView img) {
        mDownloadImageView = img;
    }

    /**
     * Limits the "download started" toast to one until a download completes or fails. onStart
     * shows it at 0 and moves to 1; onCompletion at 1 and every onError reset it to 0.
     */
    int dowanloadNum = 0;

    /**
     * Registers the download listener on the manager. Both download buttons, the player's own and
     * the optional external one, run the same permission-checked flow that ends in downloadVideo.
     */
    private void initListener() {

        dowanloadListener = new AliyunDownloadInfoListener() {
            @Override
            public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
                // Sorts the prepared qualities by size, smallest first. Sizes 300, 100 and 200
                // become 100, 200 and 300, and the picker lists them in that order.
                Collections.sort(infos, new Comparator<AliyunDownloadMediaInfo>() {
                    @Override
                    public int compare(AliyunDownloadMediaInfo o1, AliyunDownloadMediaInfo o2) {
                        if (o1.getSize() > o2.getSize()) {
                            return 1;
                        } else if (o1.getSize() < o2.getSize()) {
                            return -1;
                        } else {
                            if (o1.getSize() == o2.getSize()) {

                            }
                            return 0;
                        }
                    }
                });
                // If the host activity is already gone, the spinner is hidden and no picker is
                // shown.
                if (getActivity() == null) {
                    if (mDownloadProgressBar != null) {
                        mDownloadProgressBar.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "onPrepared: 阿里云播放器getActivity()==null");
                    return;
                }
                ArrayList<String> qualities = new ArrayList<>();
                for (final AliyunDownloadMediaInfo spirit : infos) {
                    //格式转换
                    qualities.add(QualityItem.getItem(getBaseActivity(), spirit.getQuality(), false).getName());
                }
                // Bottom picker listing the quality names; closing it hides the spinner.
                mAlivcListSelectorDialogFragment = new AlivcListSelectorDialogFragment.Builder(getActivity().getSupportFragmentManager())
                        .setGravity(Gravity.BOTTOM)
                        .setCancelableOutside(true)
                        .setItemColor(ContextCompat.getColor(getBaseActivity(), com.aliyun.vodplayer.R.color.alivc_common_font_red_wine))
                        .setUnItemColor(ContextCompat.getColor(getBaseActivity(), com.aliyun.vodplayer.R.color.alivc_common_font_black))
                        .setNewData(qualities)
                        .setDialogAnimationRes(com.aliyun.vodplayer.R.style.Dialog_Animation)
                        .setOnListItemSelectedListener(new AlivcListSelectorDialogFragment.OnListItemSelectedListener() {
                            private String mPath;
                            private File mFile;

                            @Override
                            public void onClick(String position) {
                                // The picker reports a name, so the chosen quality is found by
                                // matching names, and the first match is used.
                                for (AliyunDownloadMediaInfo mediaInfo : infos) {

                                    QualityItem qualityItem = QualityItem.getItem(getBaseActivity(),
                                            mediaInfo.getQuality(), false);
                                    if (qualityItem.getName().equals(position)) {
                                        // 判断是否已添加下载集合
                                        if (Global.mDownloadMediaLists.contains(mediaInfo)) {
                                            //判断是否已下载完成(根据保存地址是否有值)
                                            mPath = Global.mDownloadMediaLists.get(Global.mDownloadMediaLists.indexOf(mediaInfo)).getSavePath();
                                            // An entry added before counts as done only if its
                                            // saved file still exists. An empty save path maps to
                                            // a File that does not exist, so the download
                                            // restarts.
                                            if (!TextUtils.isEmpty(mPath)) {
                                                //判断文件是否存在 (下载完成情况存在文件删除情况)
                                                mFile = new File(mPath);
                                            } else {
                                                mPath = "";
                                                mFile = new File(mPath);
                                            }
                                            if (mContentBean != null) {
                                                mediaInfo.setGradeId(mContentBean.getId());
                                                mediaInfo.setLessionId(mContentBean.getLessionId());
                                            }
                                            if (mFile.exists()) {
                                                Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_download_repeat_add), Toast.LENGTH_SHORT).show();
                                                if (mDownloadProgressBar != null) {
                                                    mDownloadProgressBar.setVisibility(View.GONE);
                                                }
                                            } else {
                                                //如果文件不存在，重新开始下载
                                                mAliyunDownloadManager.startDownload(mediaInfo);
                                            }
                                        } else {
                                            if (mContentBean != null) {
                                                mediaInfo.setGradeId(mContentBean.getId());
                                                mediaInfo.setLessionId(mContentBean.getLessionId());
                                            }
                                            // New entries are started and put at the front of the
                                            // shared list, without duplicates.
                                            mAliyunDownloadManager.startDownload(mediaInfo);
                                            if (!Global.mDownloadMediaLists.contains(mediaInfo)) {
                                                Global.mDownloadMediaLists.add(0, mediaInfo);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mDownloadProgressBar != null) {
                                    mDownloadProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }).create();
                // After showing, the picker's selection is set to the name that QualityItem
                // returns for an empty quality.
                mAlivcListSelectorDialogFragment.show();
                if (mAlivcListSelectorDialogFragment != null) {
                    QualityItem item = QualityItem.getItem(getBaseActivity(), "", false);
                    mAlivcListSelectorDialogFragment.setPosition(item.getName());
                }

                // Clearing the flag lets the next tap prepare again.
                mIsLoadDownloadInfo = false;
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                if (dowanloadNum == 0) {
                    ToastUtils.show(CommonAppContext.sInstance, "开始下载");
                    dowanloadNum++;
                }
                Log.e(TAG, "onStart: 开始下载");
            }

            @Override
            public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {
            }

            @Override
            public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
            }

            @Override
            public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
                if (mDownloadProgressBar != null) {
                    mDownloadProgressBar.setVisibility(View.GONE);
                }
                if (dowanloadNum == 1) {
                    ToastUtils.show(CommonAppContext.sInstance, "下载成功");
                    dowanloadNum = 0;
                }
                Log.e(TAG, "onCompletion: 下载完成");
            }

            @Override
            public void onError(final AliyunDownloadMediaInfo downloadMediaInfo, final ErrorCode code, final String msg, final String requestId) {

                // Token-expired and auth-expired errors refresh credentials and re-prepare the
                // download, keeping the spinner. Other errors hide the spinner, allow new prepares
                // and show the code and message. Both paths reset the start-toast counter.
                if (code.getValue() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.getValue() || code.getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
                    refresh(true);
                } else {
                    if (mDownloadProgressBar != null) {
                        mDownloadProgressBar.setVisibility(View.GONE);
                    }
                    mIsLoadDownloadInfo = false;
                    Toast.makeText(CommonAppContext.sInstance, code.getValue() + " --- " + msg, Toast.LENGTH_SHORT).show();
                }
                dowanloadNum = 0;
            }

            @Override
            public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {

            }

            @Override
            public void onFileProgress(AliyunDownloadMediaInfo downloadMediaInfo) {
            }

            @Override
            public void onAdd(AliyunDownloadMediaInfo downloadMediaInfo) {

            }

            @Override
            public void onDelete(AliyunDownloadMediaInfo downloadMediaInfo) {
                // Keeps the shared list in step with the manager's deletions.
                if (downloadMediaInfo != null && Global.mDownloadMediaLists.size() > 0) {
                    // 删除集合
                    Global.mDownloadMediaLists.remove(downloadMediaInfo);
                }
            }

            @Override
            public void onDeleteAll() {
                // 删除集合
                if (Global.mDownloadMediaLists.size() > 0) {
                    Global.mDownloadMediaLists.clear();
                }
            }
        };
        mAliyunDownloadManager.addDownloadInfoListener(dowanloadListener);

        //下载按钮
        mAliyunVodPlayerView.getImgDownload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the playback picker: storage permission, a mobile-data warning,
                // no MPS, and one prepare at a time through mIsLoadDownloadInfo.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        if (NetWatchdog.is4GConnected(getBaseActivity())) {
                            Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_doawload_operator), Toast.LENGTH_SHORT).show();
                        }
                        if (mCurrentPlayType == PLAYTYPE.MPS) {
                            Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_not_support_download, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!mIsLoadDownloadInfo) {
                            downloadVideo();
                        }
                        mIsLoadDownloadInfo = true;
                    }
                });
            }
        });

        // Without an external button, only the player's own download button is wired.
        if (mDownloadImageView == null) {
            return;
        }

        mDownloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        if (NetWatchdog.is4GConnected(getBaseActivity())) {
                            Toast.makeText(getBaseActivity(), getString(com.aliyun.vodplayer.R.string.alivc_player_doawload_operator), Toast.LENGTH_SHORT).show();
                        }
                        if (mCurrentPlayType == PLAYTYPE.MPS) {
                            Toast.makeText(getBaseActivity(), com.aliyun.vodplayer.R.string.alivc_not_support_download, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!mIsLoadDownloadInfo) {
                            downloadVideo();
                        }
                        mIsLoadDownloadInfo = true;
                    }
                });
            }
        });
    }

    /**
     * Prepares a download of the current video so the manager can report its qualities. It refuses
     * when isCanDownload is false. DEFAULT uses the current id, while STS, AUTH and URL use the
     * shared id. STS and DEFAULT prepare with the STS credentials, other types with the shared
     * play auth. A download report with statistics "2" follows.
     */
    private void downloadVideo() {
        if (!isCanDownload) {
            ToastUtil.show("该视频暂时无法缓存！");
            return;
        }
        if (mAliyunDownloadManager == null) {
            return;
        }
        if (mDownloadProgressBar != null) {
            mDownloadProgressBar.setVisibility(View.VISIBLE);
        }
        String vid = "";
        if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.DEFAULT) {
            vid = mCurrentVideoId;
        } else if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.STS
                || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.AUTH
                || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.URL) {
            vid = GlobalPlayerConfig.mVid;
        }
        Log.i("dmc", "downloadVideo mVid: " + GlobalPlayerConfig.mVid + ", mCurrentVideoId : " + mCurrentVideoId);
        // Returns when neither the shared nor the current id is set.
        if (TextUtils.isEmpty(GlobalPlayerConfig.mVid) && TextUtils.isEmpty(mCurrentVideoId)) {
            return;
        }
        if (GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.STS
                || GlobalPlayerConfig.mCurrentPlayType == PLAYTYPE.DEFAULT) {
            VidSts vidSts = getVidSts(vid);
            mAliyunDownloadManager.setmVidSts(vidSts);
            mAliyunDownloadManager.prepareDownload(vidSts);
        } else {
            VidAuth vidAuth = getVidAuth(vid);
            mAliyunDownloadManager.setmVidAuth(vidAuth);
            mAliyunDownloadManager.prepareDownload(vidAuth);
        }
        startPlayReport("2");
    }

    /**
     * Must run before any download flow. It replaces the shared download list, creates the
     * download database, sets the download directory and adds saved downloads to the list through
     * the load callback.
     */
    private void initDownloadInfo() {
        Global.mDownloadMediaLists = new ArrayList<AliyunDownloadMediaInfo>();
        //创建数据库
        DatabaseManager.getInstance().createDataBase(getBaseActivity());
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getBaseActivity());
        mAliyunDownloadManager.setDownloadDir(com.aliyun.svideo.common.utils.FileUtils.getDir(getBaseActivity()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        mAliyunDownloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> lists) {
                //添加到集合中
                Global.mDownloadMediaLists.addAll(lists);
            }
        });
        // encrypt
        //把 "encrypt" 资源复制到存储目录
        final String encryptPath = com.aliyun.svideo.common.utils.FileUtils.getDir(getBaseActivity()) + GlobalPlayerConfig.ENCRYPT_DIR_PATH;
        // Copies the "encrypt" assets to the app directory. Once the copy succeeds, PrivateService
        // is initialised with encryptedApp.dat from that directory; a failed copy is shown in a
        // toast.
        commenUtils = Common.getInstance(getBaseActivity()).copyAssetsToSD("encrypt", encryptPath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                // 显式初始化
                PrivateService.initService(getBaseActivity(), encryptPath + "encryptedApp.dat");
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(getBaseActivity(), "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setShowTitle(boolean isShowTitle) {
    }

    @Override
    public void startPlay(String url, String path) {
    }

}
