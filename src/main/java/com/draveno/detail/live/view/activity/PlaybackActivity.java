package com.draveno.detail.live.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.herewhite.sdk.Player;
import com.herewhite.sdk.PlayerEventListener;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;
import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerState;
import com.herewhite.sdk.domain.PlayerTimeInfo;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.whitebroad.NativeMediaPlayer;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PanUrlBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlaybackActivity extends BaseActivity implements View.OnClickListener,PlayerEventListener {

    private LiveBean mLiveBean;
    private WhiteSdk mWhiteSdk;
    @Nullable
    protected Player player;

    protected WhiteboardView whiteboardView;
    protected final String TAG = "player";

    private String mUrl;
    private  List<PanUrlBean> mPanUrls=new ArrayList<>();
    private TextView mTvTotalTime;
    private TextView mTvName;
    private TextView mTvCurrentTime;
    protected SeekBar mSeekBar;
    protected Handler mSeekBarUpdateHandler = new Handler();
    private SurfaceView mSurfaceView;
    private long sLastUpdateTime;
    private PlayerSyncManager mPlayerSyncManager;
    private boolean mNeedLoopPrepare = true;
    @Nullable
    NativeMediaPlayer mNativeMediaPlayer;
    protected boolean mUserIsSeeking = false;
    private ImageView mBtnControll;
    private boolean mIsPlaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake for the whole replay. The flag is set before super.onCreate so
        // it applies when the window is first shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    public void init() {
        // The LiveBean arrives under the "data" extra, as put by forward(). Without it there is
        // nothing to play, so the activity closes.
        mLiveBean = getIntent().getParcelableExtra("data");
        if (mLiveBean==null){
            finish();
            return;
        }
        try {
            // The first pan_url entry is used when any exist. Otherwise the video URL is read from
            // the "url" field of expandParm and passed through StringUtil.decryptUrl. Parse
            // failures are swallowed and leave mUrl null.
            if (mLiveBean.getPan_url() != null&&mLiveBean.getPan_url().size()>0) {
                for (PanUrlBean panUrlBean : mLiveBean.getPan_url()) {
                }
                mUrl = mLiveBean.getPan_url().get(0).getUrl();
            } else {
                String expandParm = mLiveBean.getExpandParm();
                JSONObject jsonObject = JSON.parseObject(expandParm);
                mUrl = jsonObject.getString("url");
                mUrl = StringUtil.decryptUrl(mUrl);
            }
            Log.i(TAG, "initdmc: " + mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mSeekBar = findViewById(R.id.seek_bar);
        whiteboardView = (WhiteboardView) findViewById(R.id.white_board);
        mTvCurrentTime = findViewById(R.id.tv_current_time);

        //android webview可调式
        WebView.setWebContentsDebuggingEnabled(DebugUtil.isDeBug());
        mBtnControll = findViewById(R.id.btn_controll);
        mSurfaceView = findViewById(R.id.sufaceView);
        // The surface is kept below the window but marked as a media overlay, so it layers as a
        // media surface rather than above all content.
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceView.setZOrderMediaOverlay(true);
        mTvName = findViewById(R.id.tv_name);
        // Only the first lecturer is shown. An empty list or a null entry hides the name view.
        LecturerBean lecturerBean = mLiveBean.getLecturerBean().isEmpty() ? null : mLiveBean.getLecturerBean().get(0);
        if (lecturerBean != null) {
            mTvName.setText(lecturerBean.getUserNiceName());
        } else {
            mTvName.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_exit).setOnClickListener(this);
        // The native player must exist before parseMessage, because the whiteboard player callback
        // links into mPlayerSyncManager and mNativeMediaPlayer.
        initNativiePlayer();
        parseMessage();
        mBtnControll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // Both controls stay disabled until watchVideoPrepare sees the media prepared.
        mBtnControll.setEnabled(false);
        mSeekBar.setEnabled(false);
    }


    protected Gson gson = new Gson();

    public void getTimeInfo(MenuItem item) {
        Log.i(TAG, gson.toJson(player.getPlayerTimeInfo()));
    }

    public void getPlayState(MenuItem item) {
        Log.i(TAG, gson.toJson(player.getPlayerState()));
    }

    public void getPhase(MenuItem item) {
        Log.i(TAG, gson.toJson(player.getPlayerPhase()));
    }

    public void clickPlay() {
        play();
        mIsPlaying = true;
        mBtnControll.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.icon_video_pause, true));
    }


    public void clickPause() {
        pause();
        mIsPlaying = false;
        mBtnControll.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.icon_video_play, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPhaseChanged(PlayerPhase playerPhase) {
        // When playback ends, it is paused and rewound to the start, so the play button can replay
        // it. The work is posted because the views must be touched on the main thread.
        if (playerPhase == PlayerPhase.ended) {
            if (mSeekBarUpdateHandler != null) {
                mSeekBarUpdateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clickPause();
                        seek(0f);
                    }
                });
            }

        }
    }

    /**
     * Play and pause go through the sync manager so the media and the whiteboard move together.
     * They do nothing until both exist.
     */
    public void play() {
        if (mPlayerSyncManager != null && player != null) {
            mPlayerSyncManager.play();
        }
    }

    public void pause() {
        if (mPlayerSyncManager != null && player != null) {
            mPlayerSyncManager.pause();
        }
    }

    @Override
    public void onScheduleTimeChanged(long time) {
        // While the user drags the thumb, schedule updates are dropped so the bar does not jump
        // back under the finger.
        if (mUserIsSeeking) {
            return;
        }
        // This callback can arrive off the UI thread, so view updates are posted to the main
        // thread.
        mBtnControll.post(new Runnable() {
            @Override
            public void run() {
                setCurrentInfo();
            }
        });

    }

    void seek(Long value, TimeUnit unit) {
        if (mNativeMediaPlayer != null) {
            mNativeMediaPlayer.seek(TimeUnit.MILLISECONDS.convert(value, unit), TimeUnit.MILLISECONDS);
        }
    }

    float playerProgress() {
        if (player == null || player.getPlayerPhase() == PlayerPhase.waitingFirstFrame) {
            return 0;
        }
        PlayerTimeInfo timeInfo = player.getPlayerTimeInfo();
        // Progress is returned as a percentage, 0 to 100. For example, schedule 30000 ms of 120000
        // ms gives 25.0. The cast to float keeps the division from truncating to zero.
        return Float.valueOf(timeInfo.getScheduleTime()) / timeInfo.getTimeDuration() * 100;
    }


    /**
     * Takes a fraction from 0 to 1, not a percentage. The seek bar passes progress/100, so bar
     * position 25 becomes 0.25 and, on a 120000 ms duration, a seek to 30000 ms.
     */
    void seek(float progress) {
        if (player == null || player.getPlayerPhase() == PlayerPhase.waitingFirstFrame) {
            return;
        }
        PlayerTimeInfo info = player.getPlayerTimeInfo();
        // The native media player is the one that seeks. The whiteboard player is expected to
        // follow it through the PlayerSyncManager, not to be seeked directly.
        long value = (long) (info.getTimeDuration() * progress);
        L.e("seek()=="+value);
        seek(value, TimeUnit.MILLISECONDS);
        // The seek bar's range is driven as a percentage, so the fraction is scaled back to 0..100
        // here.
        mSeekBar.setProgress((int) (progress * 100));
    }

    private void togglePlay() {
        if (player.getPlayerPhase() == PlayerPhase.playing) {
            clickPause();
        } else {
            clickPlay();
        }
    }

    /**
     * expandParm carries the whiteboard uuid, roomtoken and netless_appid. Each one goes through
     * StringUtil.decryptUrl before it is used. Any failure here means no whiteboard player is
     * created.
     */
    private void parseMessage() {
        String expandParm = mLiveBean.getExpandParm();
        String decryptUuid;
        String decryptAppId;
        String decryptRoomToken;
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(expandParm);
            decryptUuid = jsonObject.getString("uuid");
            decryptUuid = StringUtil.decryptUrl(decryptUuid);
            decryptRoomToken = jsonObject.getString("roomtoken");
            decryptRoomToken = StringUtil.decryptUrl(decryptRoomToken);
            decryptAppId = jsonObject.getString("netless_appid");
            decryptAppId = StringUtil.decryptUrl(decryptAppId);
            initPlayer(decryptUuid, decryptRoomToken, decryptAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNativiePlayer() {
        try {
            mNativeMediaPlayer = new NativeMediaPlayer(this, mUrl);
            mNativeMediaPlayer.setSurfaceView(mSurfaceView);
            mPlayerSyncManager = new PlayerSyncManager(mNativeMediaPlayer, new PlayerSyncManager.Callbacks() {
                @Override
                public void startBuffering() {
                    L.e("startBuffering: ");
                }

                @Override
                public void endBuffering() {
                    L.e("endBuffering: ");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initPlayer(String uuid, String roomToken, String appid) {
        WhiteSdkConfiguration configuration = new WhiteSdkConfiguration(appid, DebugUtil.isDeBug());
        configuration.setUserCursor(true);
        mWhiteSdk = new WhiteSdk(whiteboardView, this, configuration, new UrlInterrupter() {
            /**
             * 图片地址替换回调
             *
             * @param sourceUrl 原地址网址
             */
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        PlayerConfiguration playerConfiguration = new PlayerConfiguration(uuid
                , roomToken);
        mWhiteSdk.createPlayer(playerConfiguration, this, new Promise<Player>() {
            @Override
            public void then(Player wp) {
                // Everything below needs the whiteboard player, so it is wired up only once
                // createPlayer succeeds. If it fails, the controls stay disabled.
                player = wp;
                PlayerTimeInfo timeInfo = player.getPlayerTimeInfo();
                mTvTotalTime.setText(generateTime(timeInfo.getTimeDuration()));
                setupSeekBar();
                // The first attempt in init can fail and leave the manager null, for example when
                // mUrl was never resolved. This retries once. If it is still null, no sync or
                // playback is set up.
                if (mPlayerSyncManager==null){
                    initNativiePlayer();
                }
                if (mPlayerSyncManager==null){
                    return;
                }
                mPlayerSyncManager.setWhitePlayer(player);
                mNativeMediaPlayer.setPlayerSyncManager(mPlayerSyncManager);
                mNativeMediaPlayer.setPlayer(player);
                // The whiteboard starts at time 0 so that it lines up with the media track before
                // the prepare watcher starts playback.
                player.seekToScheduleTime(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        watchVideoPrepare();
                    }
                }).start();

            }

            @Override
            public void catchEx(SDKError t) {
                t.printStackTrace();
            }
        });
    }

    // 轮询等待视频准备完成，然后启用控件并开始播放
    private void watchVideoPrepare() {
        while (mNeedLoopPrepare) {
            try {
                if (mNativeMediaPlayer == null) {
                    mNeedLoopPrepare = false;
                    return;
                }
                if (mNativeMediaPlayer.isPrepare()) {
                    mSeekBarUpdateHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBtnControll.setEnabled(true);
                            mSeekBar.setEnabled(true);
                            togglePlay();
                        }
                    });

                    // Cleared after posting, so the UI enable and autoplay run only once.
                    mNeedLoopPrepare = false;

                    return;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }


    protected void setupSeekBar() {
        SeekBar seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int userSelectedPosition = 0;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUserIsSeeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mUserIsSeeking = false;
                seek(userSelectedPosition / 100f);
            }
        });
    }

    public static void forward(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("data", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            exit();
        }
    }

    private void exit() {
        finish();
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void onLoadFirstFrame() {

    }

    @Override
    public void onSliceChanged(String s) {

    }

    @Override
    public void onStoppedWithError(SDKError e) {

    }

    @Override
    public void onCatchErrorWhenAppendFrame(SDKError sdkError) {

    }

    @Override
    public void onCatchErrorWhenRender(SDKError sdkError) {

    }

    /**
     * The prepare loop is stopped first so it cannot post UI work after release. Pending posts on
     * the handler are also cleared.
     */
    @Override
    protected void releaseOpportunity() {
        super.releaseOpportunity();
        mNeedLoopPrepare = false;
        pause();
        if (mWhiteSdk != null) {
            mWhiteSdk.releaseRoom();
        }
        if (mNativeMediaPlayer != null) {
            mNativeMediaPlayer.release();
        }
        if (mSeekBarUpdateHandler!=null){
            mSeekBarUpdateHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Throttle that allows at most one update per 100 ms. The timestamp advances only when an
     * update is allowed.
     */
    public boolean canUpdate() {
        long curTime = System.currentTimeMillis();
        if ((curTime - sLastUpdateTime) < 100) {
            return false;
        }
        sLastUpdateTime = curTime;
        return true;
    }

    private void setCurrentInfo() {
        float progress = playerProgress();
        mSeekBar.setProgress((int) progress);
        PlayerTimeInfo info = player.getPlayerTimeInfo();
        if (info != null) {
            mTvCurrentTime.setText(generateTime(info.getScheduleTime()));
        }

    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once an hour is reached. For example, 3725000
     * ms gives 01:02:05, and 65000 ms gives 01:05.
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }
}
