// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLMediaPlayer (not served on Maven Central):
// a player that takes a source, goes through idle / prepared / started / paused / stopped and
// reports preparation (and a full buffer) through its listeners on the main looper. It decodes
// nothing, so it never completes: the position follows the clock while started, the duration
// stays unknown (0).
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class PLMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_RELEASED = 7;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    private String mDataSource;
    private boolean mLooping;
    private int mWakeMode;
    private long mPosition;
    private long mStartedAt;

    private PLOnPreparedListener mOnPreparedListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;

    public PLMediaPlayer(Context context) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        // The listener is kept but never called in this stub, so no info events arrive;
        // PLDroidPlayer reports events such as rendering start through it.
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        // This listener is never called in this stub either, since nothing fails after
        // setDataSource; PLDroidPlayer reports playback errors through it.
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setWakeMode(Context context, int mode) {
        mWakeMode = mode;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Sets a new source; a player that was in use goes back to its initialized state. */
    public void setDataSource(String path) throws IOException {
        if (mState == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        mHandler.removeCallbacksAndMessages(null);
        mDataSource = path;
        mPosition = 0;
        mState = STATE_INITIALIZED;
    }

    /** Reports onPrepared from the main looper; start() before that is ignored. */
    public void prepareAsync() {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        final long begin = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - begin));
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(100);
                }
            }
        });
    }

    public void start() {
        if (mState == STATE_PREPARED || mState == STATE_PAUSED) {
            mStartedAt = SystemClock.uptimeMillis();
            mState = STATE_STARTED;
        }
    }

    public void pause() {
        if (mState == STATE_STARTED) {
            mPosition = getCurrentPosition();
            mState = STATE_PAUSED;
        }
    }

    public void stop() {
        if (mState == STATE_STARTED || mState == STATE_PAUSED || mState == STATE_PREPARED
                || mState == STATE_PREPARING) {
            mPosition = getCurrentPosition();
            mHandler.removeCallbacksAndMessages(null);
            mState = STATE_STOPPED;
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_RELEASED;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnBufferingUpdateListener = null;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public void seekTo(long msec) {
        if (mState < STATE_PREPARED || mState == STATE_STOPPED || mState == STATE_RELEASED) {
            return;
        }
        mPosition = Math.max(0, msec);
        mStartedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        if (mState == STATE_STARTED) {
            return mPosition + SystemClock.uptimeMillis() - mStartedAt;
        }
        return mPosition;
    }

    /** Nothing is decoded, so the length of the source stays unknown. */
    public long getDuration() {
        return 0;
    }
}
