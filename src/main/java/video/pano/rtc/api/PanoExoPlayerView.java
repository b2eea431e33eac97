/*
 * Plays a media URL with ExoPlayer in a frame layout that stacks a full-size SurfaceView for video
 * under an ExoPlayer PlayerControlView. It keeps playback in step with the play flag, position and
 * repeat flag pushed in through updatePlayerStatus. Play/pause changes, the end of playback and a
 * handler tick every 3000 ms while playing all go through syncPlayerStatus, which reports state to
 * the native onSyncPlayerStatus whenever the inherited native handle is nonzero. Errors go to the
 * native onPlayerError. The player is built in the constructor, released on close or window
 * detach, and rebuilt on reattach, so setMediaUrl and updatePlayerStatus need a live player.
 */
package video.pano.rtc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.video.VideoListener;

import video.pano.rtc.impl.PLogger;

public class PanoExoPlayerView extends PanoPlayerView implements SurfaceHolder.Callback, VideoListener, Player.EventListener {
    private static final String TAG = "PanoExoPlayerView";
    /**
     * Milliseconds used both as the period of the progress report and as the drift allowed before
     * a pushed timestamp forces a seek.
     */
    private static final int kDefaultPlayReseekInterval = 3000;
    // handler messages
    private static final int SHOW_CONTROLLER = 1;
    private static final int HIDE_CONTROLLER = 2;
    private static final int UPDATE_PROGRESS = 3;

    private final SurfaceView mSurfaceView;
    private final PlayerControlView mController;
    private SimpleExoPlayer mPlayer;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Last requested position in milliseconds, converted from the seconds passed to
     * updatePlayerStatus.
     */
    private int mSyncTS = 0;

    /**
     * Bound to the looper of the constructing thread, so progress ticks run on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SHOW_CONTROLLER: {
                    break;
                }
                case HIDE_CONTROLLER: {
                    break;
                }
                // Reports the current position and re-posts itself only while playWhenReady stays
                // true, so the loop ends on its own after a pause; stopPlay also removes pending
                // ticks.
                case UPDATE_PROGRESS: {
                    if (mPlayer != null) {
                        updateTime();
                        if (mPlayer.getPlayWhenReady()) {
                            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, kDefaultPlayReseekInterval);
                        }
                    }
                    break;
                }
            }
        }
    };

    private String mMediaUrl = "";
    /**
     * Play state last requested from outside or last reported; syncPlayerStatus checks it against
     * the player to decide whether a report is due.
     */
    private boolean mIsPlay = false;

    public PanoExoPlayerView(Context context) {
        this(context, null);
    }

    public PanoExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSurfaceView = new SurfaceView(context, attrs);
        mSurfaceView.getHolder().addCallback(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(mSurfaceView, layoutParams);

        mController = new PlayerControlView(context);
        addView(mController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The player is built before the view is attached, so setMediaUrl can be called right
        // after construction.
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        PLogger.i(TAG, "initPlayer " + this);

        // Create a player instance.
        mPlayer = new SimpleExoPlayer.Builder(context).build();
        mPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // The control view acts on this player directly, and its play/pause presses come back
        // through the listener callbacks below.
        mController.setPlayer(mPlayer);
        // Listen to player and video events.
        mPlayer.addListener(this);
        mPlayer.addVideoListener(this);
    }

    @Override
    public void close() {
        PLogger.i(TAG, "close");
        // syncPlayerStatus skips a zero handle, so clearing it first silences status reports from
        // any callback still pending.
        mNativeHandle = 0;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void stopPlay() {
        PLogger.i(TAG, "stopPlay");
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            // The player is stopped but not released, unlike in close.
            if (mPlayer.getPlayWhenReady()) {
                mPlayer.stop();
            }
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
            // A player rebuilt in onAttachedToWindow gets its surface only from a later
            // surfaceCreated call.
            mPlayer.setVideoSurfaceView(mSurfaceView);
        }
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PLogger.i(TAG, "onTouch");
                if (mController != null) {
                    mController.show();
                }
                // Returning false leaves the touch unconsumed, so it still reaches other handlers.
                return false;
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PLogger.i(TAG, "surfaceDestroyed");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores a player released in onDetachedFromWindow; no media item is set here, so
        // setMediaUrl must be called again before playback.
        if (mPlayer == null) {
            initPlayer(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mNativeHandle = 0;
        // stopPlay runs before release so pending progress ticks are removed.
        stopPlay();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PLogger.i(TAG, "onTimelineChanged " + reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PLogger.i(TAG, "onPlayWhenReadyChanged " + playWhenReady + ","
                + reason);
        // Starts the progress loop on play; on pause the loop ends itself at its next tick.
        if (playWhenReady) {
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
        // Reports the new state at once instead of waiting for the next tick.
        syncPlayerStatus(mPlayer.getCurrentPosition());
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PLogger.i(TAG, "onPlaybackStateChanged " + playbackState);
        if (Player.STATE_READY == playbackState) {
            boolean playWhenReady = mPlayer.getPlayWhenReady();
            if (playWhenReady != mIsPlay) {
                PLogger.i(TAG, "onPlayerStateChanged set Play");
                mPlayer.setPlayWhenReady(playWhenReady);
            }
        }
        // Play is switched off and reported before mIsPlay is cleared: syncPlayerStatus reports
        // only while the player or mIsPlay says play, so clearing mIsPlay first would drop this
        // final stop report.
        if (Player.STATE_ENDED == playbackState) {
            mPlayer.setPlayWhenReady(false);
            syncPlayerStatus(mPlayer.getCurrentPosition());
            mIsPlay = false;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        PLogger.i(TAG, "onRepeatModeChanged " + repeatMode);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        PLogger.i(TAG, "onPlayerError ");
        error.printStackTrace();
        // Forwards the inherited native handle and shape id together with the URL and the error
        // message.
        onPlayerError(mNativeHandle, mShapeId, mMediaUrl, error.getMessage());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        PLogger.i(TAG, "onPositionDiscontinuity " + reason);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        PLogger.i(TAG, "onVideoSizeChanged " + width + "," + height);

        mVideoWidth = width;
        mVideoHeight = height;

        // Posted so the resize runs on the view's thread and reads its current width and height.
        post(() -> {
            // The controller auto-hides after 5000 ms without interaction.
            mController.setShowTimeoutMs(5000);
            updateSurfaceViewSize();
        });
    }

    @Override
    public void onRenderedFirstFrame() {
        PLogger.i(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void setMediaUrl(String url) {
        mMediaUrl = url;
        MediaItem mediaItem = MediaItem.fromUri(mMediaUrl);
        // mPlayer is used without a null check, so this must come after construction or
        // onAttachedToWindow and before close.
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
    }

    private void updateTime() {
        syncPlayerStatus(mPlayer.getCurrentPosition());
    }

    @Override
    public void updatePlayerStatus(boolean isPlay, float ts, boolean repeat) {
        PLogger.i(TAG, "updatePlayerStatus " + isPlay + ", ts:" + ts + ", " + repeat);

        mIsPlay = isPlay;
        // Changes playWhenReady only when it differs from the request.
        if (!mPlayer.getPlayWhenReady() && mIsPlay) {
            mPlayer.setPlayWhenReady(true);
            PLogger.i(TAG, "updatePlayerStatus start play");
        }
        if (mPlayer.getPlayWhenReady() && !mIsPlay) {
            mPlayer.setPlayWhenReady(false);
            PLogger.i(TAG, "updatePlayerStatus stop play");
        }
        // Seconds to milliseconds: ts 12.5 becomes 12500.
        mSyncTS = (int) (ts * 1000);
        // While playing, small drift is tolerated: with mSyncTS 12500, positions from 9500 to
        // 15500 are left alone. When paused, it always seeks, so the shown frame matches the
        // target.
        if (needSeekToTS(mSyncTS, isPlay)) {
            mPlayer.seekTo(mSyncTS);
        }
        mPlayer.setRepeatMode(repeat ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void updateSize() {
        updateSurfaceViewSize();
    }

    /**
     * True when paused, or when the current position is more than kDefaultPlayReseekInterval ms
     * away from ts on either side.
     */
    private boolean needSeekToTS(int ts, boolean isPlay) {
        long timestamp = mPlayer.getCurrentPosition();
        return !isPlay || timestamp < ts - kDefaultPlayReseekInterval || timestamp > ts + kDefaultPlayReseekInterval;
    }

    private void syncPlayerStatus(long ts) {
        // Reports only while playing or while mIsPlay is still set, then copies the player's state
        // into mIsPlay, so a pause is reported once and later ticks send nothing.
        if (mPlayer.getPlayWhenReady() || mIsPlay) {
            mIsPlay = mPlayer.getPlayWhenReady();
            if (mNativeHandle != 0) {
                // Position goes out in seconds, for example 12500 ms becomes 12.5; repeat is true
                // only for REPEAT_MODE_ALL.
                onSyncPlayerStatus(mNativeHandle, mShapeId, mIsPlay, ts / 1000f, mPlayer.getRepeatMode() == Player.REPEAT_MODE_ALL);
            }
        }
    }

    /**
     * Fits the video inside the view at its aspect ratio, comparing cross products instead of
     * dividing. A 1920x1080 video in a 1000x1000 view gives 1920*1000 > 1080*1000, so width stays
     * 1000 and height becomes 1080*1000/1920 = 562.
     */
    private void updateSurfaceViewSize() {
        int width = 0, height = 0;
        // Does nothing until the player has reported a nonzero video size.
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
            // constructor keeps the shrunk surface centred.
            mSurfaceView.setLayoutParams(lp);
        }
    }

    /**
     * Declared native, so the body comes from a loaded native library.
     */
    public static native void onPlayerError(long nativeHandle, String mediaId, String mediaUrl, String msg);

    public static native void onSyncPlayerStatus(long nativeHandle, String mediaId, boolean isPlay, float ts, boolean repeat);
}
