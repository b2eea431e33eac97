// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView (a source module, not published):
// a plain FrameLayout (a video area, a ControlView bar of word buttons, a danmaku line and a
// TipsView) around a player that takes a source (play auth, STS, MPS, URL or live STS), goes
// through preparing / prepared / started / paused / stopped / completed and reports each step to
// its listeners on the main thread. It decodes nothing: the position follows the clock (times the
// speed), the length stays unknown, and the media has no tracks. A preview time on the source or a
// trailer time set on the view is the end of what may play: reaching it completes playback.
// Sources missing their id or credentials fail with ERROR_UNKNOWN.
package com.aliyun.player.alivcplayerexpand.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AliyunVodPlayerView extends FrameLayout {

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnSoftKeyHideListener {
        void softKeyHide();

        void onClickPaint();
    }

    /** Player states, also what OnPlayStateBtnClickListener receives. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = 7;

    private static final long TICK_MS = 1000;
    private static final long DANMAKU_SHOW_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ControlView mControlView;
    private TextView mPlayButton;
    private TextView mScreenButton;
    private TextView mPdfButton;
    private TextView mSelectButton;
    private ImageView mImgDownload;
    private TextView mDanmakuView;
    private TipsView mTipsView;

    private int mState = STATE_IDLE;
    private Object mSource;
    private String mVideoId;
    private int mPreviewTimeS;
    private MediaInfo mMediaInfo;
    private long mPositionMs;
    private long mStartedAt;
    private boolean mRenderingStarted;
    private int mLastDanmakuSecond = -1;

    private boolean mAutoPlay;
    private boolean mLoop;
    private boolean mOnlyFullScreen;
    private int mTrailerTimeS;
    private float mSpeed = 1.0f;
    private float mVolume = 1.0f;
    private int mScreenBrightness;
    private IPlayer.ScaleMode mScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private final Map<TrackInfo.Type, TrackInfo> mCurrentTracks = new EnumMap<>(TrackInfo.Type.class);
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private CacheConfig mCacheConfig;
    private StsInfo mStsInfo;
    private boolean mHardwareDecoder = true;
    private IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    private IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    private Theme mTheme;
    private boolean mNativeLog;
    private Object mProcessResultUtil;

    private Map<Integer, ArrayList<String>> mDanmakuData;
    private int mDanmakuRegion;
    private int mDanmakuSpeed;

    private BroadcastReceiver mNetReceiver;
    private boolean mNetLost;

    private IPlayer.OnPreparedListener mOnPreparedListener;
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private IPlayer.OnRenderingStartListener mOnRenderingStartListener;
    private IPlayer.OnTrackChangedListener mOnTrackChangedListener;
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IPlayer.OnErrorListener mOnErrorListener;
    private IPlayer.OnInfoListener mOnInfoListener;
    private IPlayer.OnSeiDataListener mOnSeiDataListener;
    private AliPlayer.OnVerifyTimeExpireCallback mOnVerifyTimeExpireCallback;
    private OnStoppedListener mOnStoppedListener;
    private NetConnectedListener mNetConnectedListener;
    private OnOrientationChangeListener mOnOrientationChangeListener;
    private OnTimeExpiredErrorListener mOnTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener mOnPlayStateBtnClickListener;
    private OnSeekStartListener mOnSeekStartListener;
    private OnFinishListener mOnFinishListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private OnSoftKeyHideListener mOnSoftKeyHideListener;
    private OnScreenCostingSingleTagListener mOnScreenCostingSingleTagListener;
    private ControlView.OnShowMoreClickListener mOnShowMoreClickListener;
    private ControlView.OnShowPDFClickListener mOnShowPDFClickListener;
    private ControlView.OnSelectLiveListener mOnSelectLiveListener;
    private ControlView.OnTrackInfoClickListener mOnTrackInfoClickListener;
    private TipsView.OnTipClickListener mOnTipClickListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_STARTED) {
                return;
            }
            long position = getmCurrentPosition();
            int limitS = playLimitSeconds();
            if (limitS > 0 && position >= limitS * 1000L) {
                complete(limitS * 1000L);
                return;
            }
            showDanmakuAt((int) (position / 1000));
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public AliyunVodPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View videoArea = new View(context);
        videoArea.setBackgroundColor(Color.BLACK);
        videoArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSoftKeyHideListener != null) {
                    mOnSoftKeyHideListener.softKeyHide();
                }
                mControlView.setVisibility(mControlView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(videoArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDanmakuView = new TextView(context);
        mDanmakuView.setTextColor(Color.WHITE);
        mDanmakuView.setVisibility(GONE);
        addView(mDanmakuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        mControlView = new ControlView(context);
        mControlView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        controlButton("返回").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small);
                } else if (mOnFinishListener != null) {
                    mOnFinishListener.onFinishClick();
                }
            }
        });
        mPlayButton = controlButton("播放");
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
                if (mOnPlayStateBtnClickListener != null) {
                    mOnPlayStateBtnClickListener.onPlayBtnClick(mState);
                }
            }
        });
        controlButton("更多").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowMoreClickListener != null) {
                    mOnShowMoreClickListener.showMore();
                }
            }
        });
        controlButton("清晰度").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTrackInfoClickListener != null) {
                    mOnTrackInfoClickListener.onDefinitionClick(new ArrayList<TrackInfo>());
                }
            }
        });
        mPdfButton = controlButton("课件");
        mPdfButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowPDFClickListener != null) {
                    mOnShowPDFClickListener.showPDF();
                }
            }
        });
        mSelectButton = controlButton("选择回放");
        mSelectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectLiveListener != null) {
                    mOnSelectLiveListener.onSelect();
                }
            }
        });
        controlButton("发弹幕").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSoftKeyHideListener != null) {
                    mOnSoftKeyHideListener.onClickPaint();
                }
            }
        });
        mImgDownload = new ImageView(context);
        mImgDownload.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.GRAY));
        mImgDownload.setContentDescription("下载");
        mControlView.addView(mImgDownload, new android.widget.LinearLayout.LayoutParams(64, 64));
        mScreenButton = controlButton("全屏");
        mScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(mScreenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            }
        });
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTipsView = new TipsView(context);
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onContinuePlay();
                }
            }

            @Override
            public void onStopPlay() {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onStopPlay();
                }
            }

            @Override
            public void onRefreshSts() {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onRefreshSts();
                }
            }

            @Override
            public void onWait() {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onWait();
                }
            }

            @Override
            public void onReplay() {
                replay();
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onReplay();
                }
            }

            @Override
            public void onRetryPlay(int code) {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onRetryPlay(code);
                }
            }

            @Override
            public void onExit() {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onExit();
                }
            }
        });
        addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshControls();
    }

    private TextView controlButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(16, 16, 16, 16);
        mControlView.addView(button);
        return button;
    }

    // ---- sources ----

    public void setAuthInfo(VidAuth vidAuth) {
        boolean ok = vidAuth != null && !TextUtils.isEmpty(vidAuth.getVid()) && !TextUtils.isEmpty(vidAuth.getPlayAuth());
        setSource(vidAuth, vidAuth != null ? vidAuth.getVid() : null, vidAuth != null ? vidAuth.getPlayConfig() : null, ok);
    }

    public void setVidSts(VidSts vidSts) {
        boolean ok = vidSts != null && !TextUtils.isEmpty(vidSts.getVid()) && !TextUtils.isEmpty(vidSts.getAccessKeyId())
                && !TextUtils.isEmpty(vidSts.getAccessKeySecret()) && !TextUtils.isEmpty(vidSts.getSecurityToken());
        setSource(vidSts, vidSts != null ? vidSts.getVid() : null, vidSts != null ? vidSts.getPlayConfig() : null, ok);
    }

    public void setVidMps(VidMps vidMps) {
        boolean ok = vidMps != null && !TextUtils.isEmpty(vidMps.getMediaId()) && !TextUtils.isEmpty(vidMps.getAccessKeyId())
                && !TextUtils.isEmpty(vidMps.getAccessKeySecret()) && !TextUtils.isEmpty(vidMps.getSecurityToken());
        setSource(vidMps, vidMps != null ? vidMps.getMediaId() : null, vidMps != null ? vidMps.getPlayConfig() : null, ok);
    }

    public void setLocalSource(UrlSource urlSource) {
        setSource(urlSource, null, null, urlSource != null && !TextUtils.isEmpty(urlSource.getUri()));
    }

    public void setLiveStsDataSource(LiveSts liveSts) {
        setSource(liveSts, null, null, liveSts != null && !TextUtils.isEmpty(liveSts.getUrl()));
    }

    /** New play auth for the current source; it is used from the next preparation on. */
    public void updateAuthInfo(VidAuth vidAuth) {
        if (mSource instanceof VidAuth && vidAuth != null) {
            mSource = vidAuth;
        }
    }

    public void updateStsInfo(StsInfo stsInfo) {
        mStsInfo = stsInfo;
    }

    private void setSource(Object source, String videoId, VidPlayerConfigGen playConfig, boolean complete) {
        stopInternal();
        mSource = source;
        mVideoId = videoId;
        mPreviewTimeS = playConfig != null ? playConfig.getPreviewTime() : 0;
        mPositionMs = 0;
        mCurrentTracks.clear();
        if (!complete) {
            fail(ErrorCode.ERROR_UNKNOWN, "视频缺少ID或播放凭证");
            return;
        }
        prepare();
    }

    // ---- playback ----

    private void prepare() {
        mState = STATE_PREPARING;
        mMediaInfo = null;
        mRenderingStarted = false;
        mLastDanmakuSecond = -1;
        mTipsView.hide();
        refreshControls();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mState = STATE_PREPARED;
                mMediaInfo = new MediaInfo(mVideoId);
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                if (mState == STATE_PREPARED && mAutoPlay) {
                    start();
                }
            }
        });
    }

    private void start() {
        if (mState != STATE_PREPARED && mState != STATE_PAUSED) {
            return;
        }
        mState = STATE_STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        updatePlayButton();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnRenderingStartListener != null) {
                mOnRenderingStartListener.onRenderingStart();
            }
        }
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private void pause() {
        if (mState != STATE_STARTED) {
            return;
        }
        mPositionMs = getmCurrentPosition();
        mState = STATE_PAUSED;
        mHandler.removeCallbacks(mTick);
        updatePlayButton();
    }

    private void togglePlay() {
        if (mState == STATE_STARTED) {
            pause();
        } else if (mState == STATE_PREPARED || mState == STATE_PAUSED) {
            start();
        } else if (mState == STATE_COMPLETED) {
            replay();
        }
    }

    private void replay() {
        if (mState != STATE_COMPLETED) {
            return;
        }
        mTipsView.hide();
        mPositionMs = 0;
        mLastDanmakuSecond = -1;
        mState = STATE_PAUSED;
        start();
    }

    private void complete(long endMs) {
        if (mLoop) {
            mPositionMs = 0;
            mStartedAt = SystemClock.uptimeMillis();
            mLastDanmakuSecond = -1;
            mHandler.postDelayed(mTick, TICK_MS);
            return;
        }
        mPositionMs = endMs;
        mState = STATE_COMPLETED;
        mHandler.removeCallbacks(mTick);
        updatePlayButton();
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    private void fail(ErrorCode code, String msg) {
        mState = STATE_ERROR;
        mHandler.removeCallbacks(mTick);
        updatePlayButton();
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        errorInfo.setMsg(msg);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(errorInfo);
        }
        mTipsView.showErrorTip(code.getValue(), msg);
    }

    /** Stops without telling OnStoppedListener; keeps the position for a later resume. */
    private boolean stopInternal() {
        mHandler.removeCallbacksAndMessages(null);
        if (mState == STATE_IDLE || mState == STATE_STOPPED || mState == STATE_ERROR) {
            return false;
        }
        mPositionMs = getmCurrentPosition();
        mState = STATE_STOPPED;
        updatePlayButton();
        return true;
    }

    /** The earliest of the source's preview time and the trailer time, in seconds; 0 for none. */
    private int playLimitSeconds() {
        if (mPreviewTimeS > 0 && mTrailerTimeS > 0) {
            return Math.min(mPreviewTimeS, mTrailerTimeS);
        }
        return Math.max(mPreviewTimeS, mTrailerTimeS);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    /** Position in milliseconds. */
    public long getmCurrentPosition() {
        if (mState == STATE_STARTED) {
            return mPositionMs + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
        }
        return mPositionMs;
    }

    /** Moves to the given millisecond, within the play limit; ignored without prepared media. */
    public void seekTo(int position) {
        if (mState < STATE_PREPARED || mState == STATE_STOPPED || mState == STATE_ERROR) {
            return;
        }
        if (mOnSeekStartListener != null) {
            mOnSeekStartListener.onSeekStart(position);
        }
        long target = Math.max(0, position);
        int limitS = playLimitSeconds();
        if (limitS > 0) {
            target = Math.min(target, limitS * 1000L);
        }
        mPositionMs = target;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void onResume() {
        if (!mAutoPlay || mSource == null) {
            return;
        }
        if (mState == STATE_STOPPED) {
            prepare();
        } else if (mState == STATE_PAUSED) {
            start();
        }
    }

    public void onStop() {
        if (stopInternal() && mOnStoppedListener != null) {
            mOnStoppedListener.onStop();
        }
    }

    public void onDestroy() {
        stopInternal();
        if (mNetReceiver != null) {
            getContext().unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        mSource = null;
        mState = STATE_IDLE;
    }

    /** Prepares the current source again from where it was. */
    public void reTry() {
        if (mSource == null) {
            return;
        }
        long position = getmCurrentPosition();
        mHandler.removeCallbacksAndMessages(null);
        prepare();
        mPositionMs = position;
    }

    public void showReplay() {
        mTipsView.showReplayTip("播放完成");
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    // ---- tracks ----

    public TrackInfo currentTrack(TrackInfo.Type type) {
        return mCurrentTracks.get(type);
    }

    public void selectTrack(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        // The track counts as chosen at once and success is reported in the same call; the real
        // view asks its player to switch, and the player reports the change later.
        mCurrentTracks.put(trackInfo.getType(), trackInfo);
        if (mOnTrackChangedListener != null) {
            mOnTrackChangedListener.onChangedSuccess(trackInfo);
        }
    }

    public void selectAutoBitrateTrack() {
        // This stub only forgets the chosen video track; the real view asks its player for
        // automatic bitrate switching.
        mCurrentTracks.remove(TrackInfo.Type.TYPE_VIDEO);
    }

    // ---- settings ----

    public void changeSpeed(SpeedValue speedValue) {
        mPositionMs = getmCurrentPosition();
        mStartedAt = SystemClock.uptimeMillis();
        mSpeed = speedValue.getSpeed();
    }

    public float getCurrentSpeed() {
        return mSpeed;
    }

    /** Volume from 0 to 1. */
    public void setCurrentVolume(float volume) {
        // This stub only clamps and stores the volume; the real view sets it on its player, so
        // nothing here changes what is heard.
        mVolume = Math.max(0f, Math.min(1f, volume));
    }

    public float getCurrentVolume() {
        return mVolume;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        // This stub only stores the scale mode for the settings panel; the real view applies it to
        // its player's rendering.
        mScaleMode = scaleMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public boolean isLoop() {
        return mLoop;
    }

    /** Brightness in percent, kept for the settings panel. */
    public void setScreenBrightness(int brightness) {
        mScreenBrightness = brightness;
    }

    public int getScreenBrightness() {
        return mScreenBrightness;
    }

    /** Playback stops at this second (a trailer). */
    public void setTrailerTime(int trailerTimeS) {
        mTrailerTimeS = trailerTimeS;
    }

    public void needOnlyFullScreenPlay(boolean onlyFullScreen) {
        mOnlyFullScreen = onlyFullScreen;
        if (onlyFullScreen) {
            changeScreenMode(AliyunScreenMode.Full);
        }
    }

    public void setTheme(Theme theme) {
        mTheme = theme;
    }

    public void enableNativeLog() {
        mNativeLog = true;
    }

    public void setEnableHardwareDecoder(boolean enable) {
        // This stub only stores the flag; the real view passes it to its player, which picks the
        // decoder.
        mHardwareDecoder = enable;
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mirrorMode) {
        // This stub only stores the mirror mode; the real view sets it on its player.
        mMirrorMode = mirrorMode;
    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        // This stub only stores the rotation; the real view sets it on its player.
        mRotateMode = rotateMode;
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        // This stub only keeps the given config, and getPlayerConfig returns it; the real view
        // applies it to its player.
        mPlayerConfig = playerConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        // This stub only stores the cache config; the real view hands it to its player, which then
        // caches media.
        mCacheConfig = cacheConfig;
    }

    /** The app's permission helper; kept, nothing here asks for permissions. */
    public void setProcessResultUtil(Object processResultUtil) {
        mProcessResultUtil = processResultUtil;
    }

    public ImageView getImgDownload() {
        return mImgDownload;
    }

    /** Hides the controls while in picture-in-picture. */
    public void showAndHideControlView(boolean isInPictureInPictureMode) {
        mControlView.setVisibility(isInPictureInPictureMode ? GONE : VISIBLE);
    }

    // ---- danmaku ----

    public void setmDanmaku(String content) {
        mDanmakuView.setText(content);
        mDanmakuView.setVisibility(VISIBLE);
        mDanmakuView.removeCallbacks(mHideDanmaku);
        mDanmakuView.postDelayed(mHideDanmaku, DANMAKU_SHOW_MS);
    }

    private final Runnable mHideDanmaku = new Runnable() {
        @Override
        public void run() {
            mDanmakuView.setVisibility(GONE);
        }
    };

    /** Danmaku by the second of playback they belong to. */
    public void setDanmakuData(Map<Integer, ArrayList<String>> danmakuData) {
        mDanmakuData = danmakuData;
    }

    private void showDanmakuAt(int second) {
        if (mDanmakuData == null || second == mLastDanmakuSecond) {
            return;
        }
        mLastDanmakuSecond = second;
        List<String> texts = mDanmakuData.get(second);
        if (texts != null && !texts.isEmpty()) {
            setmDanmaku(TextUtils.join("  ", texts));
        }
    }

    /** 0 is opaque, 100 invisible. */
    public void setDanmakuAlpha(int progress) {
        mDanmakuView.setAlpha(1f - progress / 100f);
    }

    public void setDanmakuRegion(int progress) {
        mDanmakuRegion = progress;
    }

    public void setDanmakuSpeed(int progress) {
        mDanmakuSpeed = progress;
    }

    public void setDanmakuDefault() {
        mDanmakuView.setAlpha(1f);
        mDanmakuRegion = 0;
        mDanmakuSpeed = 0;
    }

    // ---- screen and network ----

    private void changeScreenMode(AliyunScreenMode mode) {
        if (mode == mScreenMode) {
            return;
        }
        boolean fromPortrait = mScreenMode == AliyunScreenMode.Small;
        mScreenMode = mode;
        mScreenButton.setText(mode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mOnOrientationChangeListener != null) {
            mOnOrientationChangeListener.orientationChange(fromPortrait, mode);
        }
    }

    /** Reports losing the network, and getting it back, to the NetConnectedListener. */
    public void startNetWatch() {
        if (mNetReceiver != null) {
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
                boolean connected = info != null && info.isConnected();
                if (!connected && !mNetLost) {
                    mNetLost = true;
                    if (mNetConnectedListener != null) {
                        mNetConnectedListener.onNetUnConnected();
                    }
                } else if (connected && mNetLost) {
                    mNetLost = false;
                    if (mNetConnectedListener != null) {
                        mNetConnectedListener.onReNetConnected(true);
                    }
                }
            }
        };
        getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void refreshControls() {
        mPdfButton.setVisibility(GlobalPlayerConfig.isShowPDF == 1 ? VISIBLE : GONE);
        mSelectButton.setVisibility(GlobalPlayerConfig.isCanSelectLive ? VISIBLE : GONE);
        updatePlayButton();
    }

    private void updatePlayButton() {
        mPlayButton.setText(mState == STATE_STARTED ? "暂停" : "播放");
    }

    // ---- listeners ----

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        mOnRenderingStartListener = listener;
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
        mOnTrackChangedListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        // The listener is stored but never called in this stub; the real view forwards its
        // player's info events, such as position updates.
        mOnInfoListener = listener;
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
        // The listener is stored but never called in this stub; the real view forwards SEI data
        // that its player finds in the stream.
        mOnSeiDataListener = listener;
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback callback) {
        // The callback is stored but never called in this stub; the real view hands it to its
        // player for expiring play credentials.
        mOnVerifyTimeExpireCallback = callback;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOnOrientationChangeListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        mOnTimeExpiredErrorListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        mOnPlayStateBtnClickListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        mOnSeekStartListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setSoftKeyHideListener(OnSoftKeyHideListener listener) {
        mOnSoftKeyHideListener = listener;
    }

    public void setOnScreenCostingSingleTagListener(OnScreenCostingSingleTagListener listener) {
        mOnScreenCostingSingleTagListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnShowPDFClickListener(ControlView.OnShowPDFClickListener listener) {
        mOnShowPDFClickListener = listener;
    }

    public void setOnSelectLiveListener(ControlView.OnSelectLiveListener listener) {
        mOnSelectLiveListener = listener;
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) {
        mOnTrackInfoClickListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        mTipsView.setOnTipsViewBackClickListener(listener);
    }
}
