/*
 * Plays a media URL with Android's MediaPlayer on a SurfaceView that fills this frame layout. A
 * MediaController is anchored to the view and driven through the MediaPlayerControl methods
 * implemented here. updatePlayerStatus records the requested play flag and position, applying them
 * at once if the player is prepared or else later in onPrepared. Local starts, pauses and seeks,
 * plus a 3000 ms handler tick while playing, go through syncPlayerStatus, which reports to the
 * native onSyncPlayerStatus when the inherited native handle is nonzero. The player is created in
 * the constructor, reset in stopPlay, released on close or detach, and recreated on reattach.
 */
package video.pano.rtc.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import video.pano.rtc.impl.PLogger;

public class PanoMediaPlayerView extends PanoPlayerView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer
        .OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaController.MediaPlayerControl {
    private static final String TAG = "PanoMediaPlayerView";
    private final SurfaceView mSurfaceView;
    private final MediaController mediaController;
    private MediaPlayer mPlayer;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Set in onPrepared and cleared in stopPlay; it gates start, seek and showing the controller,
     * since MediaPlayer only accepts those once prepared.
     */
    private boolean mIsPrepared = false;
    private int mSyncTS = 0;
    private static final Object handleLock = new Object();

    // handler messages
    private static final int SHOW_CONTROLLER = 1;
    private static final int HIDE_CONTROLLER = 2;
    private static final int UPDATE_PROGRESS = 3;
    /**
     * Milliseconds, both the tick period and the drift allowed before seeking.
     */
    private static int kDefaultPlayReseekInterval = 3000;

    /**
     * The no-argument Handler binds to the looper of the constructing thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SHOW_CONTROLLER: {
                    mediaController.show();
                    break;
                }
                case HIDE_CONTROLLER: {
                    mediaController.hide();
                    break;
                }
                // Reports the position and reschedules only while isPlaying is true, so the loop
                // stops by itself after a pause or completion.
                case UPDATE_PROGRESS: {
                    if (mPlayer != null) {
                        updateTime();
                        if (mPlayer.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, kDefaultPlayReseekInterval);
                        }
                    }
                    break;
                }
            }
        }
    };

    private String mMediaUrl = "";
    private boolean mIsPlay = false;
    private float mPlayTS = 0;

    public PanoMediaPlayerView(Context context) {
        this(context, null);
    }

    public PanoMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSurfaceView = new SurfaceView(context, attrs);
        mSurfaceView.getHolder().addCallback(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(mSurfaceView, layoutParams);

        mediaController = new MediaController(context);
        // The controller is positioned over this view and reads state from, and sends commands to,
        // the MediaPlayerControl overrides below.
        mediaController.setAnchorView(this);
        mediaController.setMediaPlayer(this);

        initPlayer();
    }

    /**
     * Pause and both seek directions are always offered by the controller.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Always 0, so the controller shows no buffering progress.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    private void initPlayer() {
        PLogger.i(TAG, "initPlayer");
        // A new player has no source; setMediaUrl must follow before it can prepare.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
    }


    @Override
    public void close() {
        PLogger.i(TAG, "close");
        mNativeHandle = 0;
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void stopPlay() {
        PLogger.i(TAG, "stopPlay");
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // reset drops the data source, so setMediaUrl is needed before playing again;
            // mIsPrepared is cleared to match.
            mPlayer.reset();
        }
        mIsPrepared = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayer == null) {
            // A recreated player has no data source, so setMediaUrl must be called again.
            initPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mNativeHandle = 0;
        stopPlay();
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void setMediaUrl(String url) {
        mMediaUrl = url;
        // prepareAsync returns at once, and setup continues in onPrepared. Any exception,
        // including a null player after close, is only printed and leaves mIsPrepared false.
        try {
            mPlayer.setDataSource(mMediaUrl);
            mPlayer.prepareAsync();
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PLogger.i(TAG, "surfaceChanged " + width + "," + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PLogger.i(TAG, "surfaceCreated");
        if (mPlayer != null) {
            // setDisplay needs the holder, so a player recreated in onAttachedToWindow gets its
            // display only from a later surfaceCreated.
            mPlayer.setDisplay(holder);
        }
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The controller is shown only after preparation, when duration and position are
                // valid.
                if (mediaController != null && mIsPrepared) {
                    mediaController.show();
                }
                return false;
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PLogger.i(TAG, "surfaceDestroyed");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        PLogger.i(TAG, "onPrepared");
        // Applies state kept by updatePlayerStatus while unprepared: it seeks to mSyncTS first,
        // then starts if play was requested.
        mediaController.setEnabled(true);
        mIsPrepared = true;

        mHandler.sendEmptyMessage(SHOW_CONTROLLER);
        // SEEK_CLOSEST, available from API 26, seeks to the exact frame; older versions use the
        // plain seek.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlayer.seekTo(mSyncTS, MediaPlayer.SEEK_CLOSEST);
        } else {
            mPlayer.seekTo(mSyncTS);
        }
        if (mIsPlay) {
            mPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        PLogger.i(TAG, "onCompletion");
        // Pauses only when not looping; the controller then stays visible for 5000 ms.
        if (!mPlayer.isLooping()) {
            mPlayer.pause();
        }
        if (mediaController != null) {
            mediaController.show(5000);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PLogger.i(TAG, "onError " + what + "," + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        onPlayerError(mNativeHandle, mShapeId, mMediaUrl, "err:" + what + "," + extra);
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        PLogger.i(TAG, "onSeekComplete " + (float) mediaPlayer.getCurrentPosition() / 1000);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        PLogger.i(TAG, "onVideoSizeChanged " + width + ", " + height);

        mVideoWidth = width;
        mVideoHeight = height;

        // Posted so the resize reads the view's current width and height on its own thread.
        post(() -> {
            updateSurfaceViewSize();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController != null && mIsPrepared) {
            mediaController.show();
        }
        return false;
    }

    private void updateTime() {
        syncPlayerStatus(mPlayer.getCurrentPosition());
    }

    @Override
    public void start() {
        PLogger.i(TAG, "start");
        if (mPlayer != null) {
            mPlayer.start();
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            syncPlayerStatus(mPlayer.getCurrentPosition());
        }

    }

    @Override
    public void pause() {
        PLogger.i(TAG, "pause");
        if (mPlayer != null) {
            mPlayer.pause();
            syncPlayerStatus(mPlayer.getCurrentPosition());
        }
    }

    @Override
    public void seekTo(int position) {
        PLogger.i(TAG, "seekTo");
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            syncPlayerStatus(mPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void updatePlayerStatus(boolean isPlay, float ts, boolean repeat) {
        PLogger.i(TAG, "updatePlayerStatus " + isPlay + ", ts:" + ts + ", " + repeat);

        mIsPlay = isPlay;
        // Start waits for preparation; until then mIsPlay and mSyncTS are kept for onPrepared.
        if (mIsPrepared && !mPlayer.isPlaying() && mIsPlay) {
            mPlayer.start();
        }
        if (mPlayer.isPlaying() && !mIsPlay) {
            mPlayer.pause();
        }
        // Seconds to milliseconds: 12.5 becomes 12500.
        mSyncTS = (int) (ts * 1000);
        // With a target of 12500 while playing, positions from 9500 to 15500 are left alone; when
        // paused it always seeks, and never before preparation.
        if (needSeekToTS(mSyncTS, isPlay) && mIsPrepared) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPlayer.seekTo(mSyncTS, MediaPlayer.SEEK_CLOSEST);
            } else {
                mPlayer.seekTo(mSyncTS);
            }
        }
        // Looping is set whether or not the player is prepared, and syncPlayerStatus reports it as
        // the repeat flag.
        mPlayer.setLooping(repeat);
    }

    @Override
    public void updateSize() {
        updateSurfaceViewSize();
    }

    private boolean needSeekToTS(int ts, boolean isPlay) {
        int timestamp = mPlayer.getCurrentPosition();
        return !isPlay || timestamp < ts - kDefaultPlayReseekInterval || timestamp > ts + kDefaultPlayReseekInterval;
    }

    /**
     * Reports only while playing or while mIsPlay is still set, then copies the player's state
     * into mIsPlay, so a pause is reported once and idle ticks stay silent.
     */
    private void syncPlayerStatus(int ts) {
        PLogger.i(TAG, "syncPlayerStatus " + ts + "," + mPlayer.isPlaying());
        if (mPlayer.isPlaying() || mIsPlay) {
            mIsPlay = mPlayer.isPlaying();
            if (mNativeHandle != 0) {
                // Position goes out in seconds: 12500 ms becomes 12.5.
                onSyncPlayerStatus(mNativeHandle, mShapeId, mPlayer.isPlaying(), ts / 1000f, mPlayer.isLooping());
            }
        }
    }

    /**
     * Fits the video inside the view at its aspect ratio. A 1080x1920 video in a 1000x1000 view
     * gives 1080*1000 < 1920*1000, so height stays 1000 and width becomes 1080*1000/1920 = 562;
     * nothing changes until a nonzero size is known.
     */
    private void updateSurfaceViewSize() {
        int width = 0, height = 0;
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            width = getWidth();
            height = getHeight();

            if ((mVideoWidth * height) > (mVideoHeight * width)) {
                height = (mVideoHeight * width) / mVideoWidth;
            } else {
                width = (mVideoWidth * height) / mVideoHeight;
            }

            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams framelp = (LayoutParams) lp;
                framelp.width = (int) (width);
                framelp.height = (int) (height);
            }

            // Setting the params again requests a new layout, and the centre gravity from the
            // constructor keeps the surface centred.
            mSurfaceView.setLayoutParams(lp);
        }
    }

    /**
     * Declared native, so the body comes from a loaded native library.
     */
    public static native void onPlayerError(long nativeHandle, String mediaId, String mediaUrl, String msg);

    public static native void onSyncPlayerStatus(long nativeHandle, String mediaId, boolean isPlay, float ts, boolean repeat);
}
