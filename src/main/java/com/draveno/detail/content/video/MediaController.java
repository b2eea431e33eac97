/*
 * Builds a horizontal bar with a play button, position text, seek bar and length text around the
 * PLDroid MediaPlayerControl given to setMediaPlayer. A half-second refresh runnable copies the
 * player's position into the views and reposts itself only while the player plays, so every path
 * that starts playback or ends a drag calls refreshSendProgress to restart it. Each refresh also
 * checks the lock: with a lock and a positive locked duration, the seek bar is scaled to the
 * limit, seeks are clamped to it and playback pauses once the position reaches it. A second
 * runnable hides the bar after the timeout given to show.
 */
package com.draveno.detail.content.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draveno.detail.widet.LockSeekBar;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Play/pause button, position, seek bar and length of a PLDroid player. While locked the
 * player cannot pass the locked duration (ms): seeking stops there and playback pauses at it.
 */
public class MediaController extends LinearLayout {

    private static final int REFRESH_MS = 500;

    private final ImageView mBtnPlay;
    private final TextView mTvCurrent;
    private final LockSeekBar mSeekBar;
    private final TextView mTvTotal;
    private IMediaController.MediaPlayerControl mPlayer;
    private Drawable mPauseDrawable;
    private Drawable mPlayDrawable;
    private boolean mPersistent;
    private boolean mLock;
    /**
     * Limit in ms; 0 or less turns off every lock check, even when mLock is set.
     */
    private long mLockedDurcation;
    /** paused by the user's tap, so the owner does not resume on its own */
    private boolean mClickFalse;
    /**
     * True while the thumb is held, so refreshProgress leaves the bar and the text to the user.
     */
    private boolean mDragging;

    /**
     * Runs once per call and reposts itself only while playing, so the loop ends on its own after
     * a pause or at the lock limit.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, REFRESH_MS);
            }
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE, not GONE, so the bar keeps its space in the layout.
            setVisibility(INVISIBLE);
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnPlay = new ImageView(context);
        mTvCurrent = new TextView(context);
        mSeekBar = new LockSeekBar(context);
        mTvTotal = new TextView(context);
        // The play button is 32dp square, converted to pixels; at density 2 this is 64.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(mBtnPlay, new LayoutParams(size, size));
        addView(mTvCurrent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvTotal, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Progress is in thousandths of the duration, which both the seek listener and
        // refreshProgress rely on.
        mSeekBar.setMax(1000);
        mBtnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        mSeekBar.setOnLockSeekChangeListner(new LockSeekBar.OnLockSeekChangeListner() {
            @Override
            public void needLock(boolean isCanSeek) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || mPlayer == null) {
                    return;
                }
                // Thousandths to ms: progress 250 of a 120000 ms track gives 30000.
                long position = mPlayer.getDuration() * progress / 1000;
                // Clamps to the limit: with 60000 locked, a drag to 90000 seeks to 60000.
                if (mLock && mLockedDurcation > 0) {
                    position = Math.min(position, mLockedDurcation);
                }
                mPlayer.seekTo(position);
                mTvCurrent.setText(format(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Redraws at once from the player's position, now that mDragging no longer blocks
                // it.
                refreshSendProgress();
            }
        });
    }

    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        mPlayer = player;
        updatePlayButton();
    }

    public void setDrawales(Drawable pauseDrawable, Drawable playDrawable) {
        mPauseDrawable = pauseDrawable;
        mPlayDrawable = playDrawable;
        updatePlayButton();
    }

    /**
     * A persistent controller never hides itself.
     */
    public void setPsistent(boolean persistent) {
        mPersistent = persistent;
    }

    public void setLock(boolean lock) {
        mLock = lock;
        applyLockScale();
    }

    public void setLockedDurcation(int lockedDurcation) {
        // Stored in ms, the same unit as the player's positions.
        mLockedDurcation = lockedDurcation;
        applyLockScale();
    }

    /**
     * Told the playing position (ms): at or past the locked duration, playback pauses.
     */
    public void lock(long currentDurcation) {
        // Every refresh calls this with the current position, so the pause comes within one
        // refresh interval of reaching the limit.
        if (mLock && mLockedDurcation > 0 && currentDurcation >= mLockedDurcation && mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            // Stops the loop so it does not keep pausing again, and the button switches to the
            // play drawable.
            removeCallbacks(mRefresh);
            updatePlayButton();
        }
    }

    /**
     * Shows the controller; it hides again after timeout ms unless timeout is 0 or it is
     * persistent.
     */
    public void show(int timeout) {
        setVisibility(VISIBLE);
        // Drops any earlier hide, so only the latest timeout counts.
        removeCallbacks(mHide);
        if (timeout > 0 && !mPersistent) {
            postDelayed(mHide, timeout);
        }
        refreshSendProgress();
    }

    public void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            // Lets isClickFalse tell a pause from this tap apart; lock() does not set it.
            mClickFalse = true;
        } else {
            // At or past the limit, a tap cannot restart playback and nothing changes.
            if (mLock && mLockedDurcation > 0 && mPlayer.getCurrentPosition() >= mLockedDurcation) {
                return;
            }
            mPlayer.start();
            mClickFalse = false;
        }
        refreshSendProgress();
    }

    public boolean isClickFalse() {
        return mClickFalse;
    }

    /**
     * Shows the player's position once.
     */
    public void refreshProgress() {
        updatePlayButton();
        if (mPlayer == null || mDragging) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // With a zero or unknown duration the bar is left as it was rather than dividing by zero;
        // 45000 of 180000 ms gives 250.
        if (duration > 0) {
            mSeekBar.setProgress((int) (1000 * position / duration));
        }
        // Maps the buffer percentage, 0 to 100, onto the bar's 0 to 1000 range.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mTvCurrent.setText(format(position));
        mTvTotal.setText(format(duration));
        // The scale needs a positive duration, which may not have existed when setLock or
        // setLockedDurcation ran, so it is applied again on every refresh.
        applyLockScale();
        lock(position);
    }

    /**
     * Shows the position now and keeps it current while the player plays.
     */
    public void refreshSendProgress() {
        // Removing first keeps a single pending refresh, however often this is called.
        removeCallbacks(mRefresh);
        mRefresh.run();
    }

    public void onStop() {
        removeCallbacks(mRefresh);
    }

    public void release() {
        removeCallbacks(mRefresh);
        removeCallbacks(mHide);
        // After this, every refresh and tap returns early or only updates the button.
        mPlayer = null;
    }

    private void applyLockScale() {
        mSeekBar.setLock(mLock);
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        if (mLock && mLockedDurcation > 0 && duration > 0) {
            // The share of the bar the user may reach, capped at 1: 60000 locked out of 240000
            // gives 0.25.
            mSeekBar.setLimitScale(Math.min(1d, (double) mLockedDurcation / duration));
        }
    }

    private void updatePlayButton() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        Drawable d = playing ? mPauseDrawable : mPlayDrawable;
        // Before setDrawales, the button keeps whatever image it had.
        if (d != null) {
            mBtnPlay.setImageDrawable(d);
        }
    }

    private static String format(long ms) {
        // Negative input shows 00:00, and minutes do not roll over into hours, so 3725000 ms shows
        // 62:05.
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
