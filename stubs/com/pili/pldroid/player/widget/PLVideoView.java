// Stand-in for PLDroidPlayer com.pili.pldroid.player.widget.PLVideoView (not served on Maven
// Central): a plain FrameLayout that drives a PLMediaPlayer stand-in for the path it is given.
// start() before preparation is remembered and carried out once the source is prepared.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

public class PLVideoView extends FrameLayout {
    /** Reported to the error listener when the path cannot be opened. */
    private static final int ERROR_CODE_OPEN_FAILED = -1;

    private PLMediaPlayer mMediaPlayer;
    private AVOptions mAVOptions;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private PLOnErrorListener mOnErrorListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAVOptions(AVOptions options) {
        // The options are kept but never handed to the player, unlike PLDroidPlayer, whose view
        // applies them when it opens a path.
        mAVOptions = options;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        // This listener is never called in this stub, as nothing is decoded; PLDroidPlayer reports
        // the video's width and height through it.
        mOnVideoSizeChangedListener = listener;
    }

    /** Drops any current player and opens the path in a new one. */
    public void setVideoPath(String path) {
        stopPlayback();
        mMediaPlayer = new PLMediaPlayer(getContext());
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                mPrepared = true;
                if (mStartWhenPrepared) {
                    mMediaPlayer.start();
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(ERROR_CODE_OPEN_FAILED);
            }
        }
    }

    public void start() {
        mStartWhenPrepared = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }
}
