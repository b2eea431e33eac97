// Stand-in for the LiteAV superplayer demo module's
// com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl (a source module, not published): a
// player that goes through playing / paused / stopped for a URL and reports each change, plus a
// progress tick every second while playing, to its observer on the main looper. It decodes
// nothing: the position follows the clock, the duration stays unknown (0), and no video size is
// ever reported to videoSizeChange.
package com.tencent.liteav.demo.superplayer.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerImpl implements SuperPlayer {
    /** Error type reported when there is no URL to play. */
    public static final int ERROR_EMPTY_URL = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXCloudVideoView mVideoView;
    private SuperPlayerObserver mObserver;
    private int mState = STATE_IDLE;
    private String mUrl;
    private long mPositionMs;
    private long mStartedAt;
    private int mVideoWidth;
    private int mVideoHeight;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_PLAYING) {
                return;
            }
            if (mObserver != null) {
                mObserver.onPlayProgress(getCurrentPosition(), 0);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public SuperPlayerImpl(Context context, TXCloudVideoView videoView) {
        // The view is only kept, whereas the demo module's implementation renders its TXVodPlayer
        // or TXLivePlayer into it.
        mVideoView = videoView;
    }

    @Override
    public void setObserver(SuperPlayerObserver observer) {
        mObserver = observer;
    }

    /** Starts the URL from its beginning, replacing whatever was playing. */
    @Override
    public void play(String url) {
        mHandler.removeCallbacks(mProgressTick);
        if (url == null || url.isEmpty()) {
            mState = STATE_STOPPED;
            if (mObserver != null) {
                mObserver.onError(ERROR_EMPTY_URL, "url is empty");
            }
            return;
        }
        mUrl = url;
        mPositionMs = 0;
        startPlaying();
        if (mObserver != null) {
            mObserver.onPlayBegin(url);
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            startPlaying();
            if (mObserver != null) {
                mObserver.onPlayBegin(mUrl);
            }
        }
    }

    @Override
    public void pause() {
        if (mState == STATE_PLAYING) {
            mPositionMs = currentPositionMs();
            mHandler.removeCallbacks(mProgressTick);
            mState = STATE_PAUSED;
            if (mObserver != null) {
                mObserver.onPlayPause();
            }
        }
    }

    @Override
    public void stop() {
        if (mState == STATE_PLAYING || mState == STATE_PAUSED) {
            mHandler.removeCallbacks(mProgressTick);
            mPositionMs = 0;
            mState = STATE_STOPPED;
            if (mObserver != null) {
                mObserver.onPlayStop();
            }
        }
    }

    @Override
    public void destroy() {
        stop();
        mHandler.removeCallbacksAndMessages(null);
        mObserver = null;
    }

    /** Moves to the given second of the current URL. */
    public void seek(int position) {
        if (mState != STATE_PLAYING && mState != STATE_PAUSED) {
            return;
        }
        mPositionMs = Math.max(0, position) * 1000L;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /** Current position in seconds. */
    public long getCurrentPosition() {
        return currentPositionMs() / 1000;
    }

    public void videoSizeChange(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    private void startPlaying() {
        mStartedAt = SystemClock.uptimeMillis();
        mState = STATE_PLAYING;
        mHandler.postDelayed(mProgressTick, PROGRESS_INTERVAL_MS);
    }

    private long currentPositionMs() {
        if (mState == STATE_PLAYING) {
            return mPositionMs + SystemClock.uptimeMillis() - mStartedAt;
        }
        return mPositionMs;
    }
}
