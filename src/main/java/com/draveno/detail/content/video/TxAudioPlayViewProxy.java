/*
 * Plays an audio url with Android's MediaPlayer inside a view proxy bound by ButterKnife, and
 * drives a seek bar and time texts in whole seconds. startPlay releases any earlier player,
 * prepares the new one asynchronously and starts playback once it is prepared; until then every
 * control call returns early. A main-thread tick reads the position every half second while
 * playing. setShowLocked sets a limit in seconds: at that limit the tick pauses and shows the hint
 * view given to addTintView, seeks are clamped to it and resume refuses to start.
 */
package com.draveno.detail.content.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.common.utils.L;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.widet.LockDurSeekBar;
import com.draveno.detail.widet.LockSeekBar;

import java.util.Locale;

/**
 * Audio player with a seek bar, played by MediaPlayer. While locked, playback stops at the
 * limit (seconds) and the hint view shows; the seek bar cannot pass the limit.
 */
public class TxAudioPlayViewProxy extends AbsLockPlayerViewProxy {

    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.seek_bar)
    LockDurSeekBar mSeekBar;
    @BindView(R2.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R2.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R2.id.btn_controll)
    ImageView mBtnControll;

    /**
     * Uses the main looper so the tick may touch the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    /**
     * Set by setShowLocked, which may run before the views are bound.
     */
    private boolean mShowLocked;
    private int mLimitDurcation = NO_LIMIT;
    private View mHintView;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || !mPrepared) {
                return;
            }
            // Position in whole seconds, matching the seek bar max set in onPrepared: 61500 ms
            // gives 61.
            int sec = mMediaPlayer.getCurrentPosition() / 1000;
            mSeekBar.setProgress(sec);
            mTvCurrentTime.setText(formatTime(sec));
            // At the limit the tick pauses and does not repost.
            if (checkPlayLimit(sec)) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.view_tx_audio;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mSeekBar.setOnLockSeekChangeListner(new LockSeekBar.OnLockSeekChangeListner() {
            @Override
            public void needLock(boolean isCanSeek) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar counts seconds, while seekTo takes ms.
                    seekTo(progress * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBtnControll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
        // Applies a lock set before binding; -1 is passed when there is no lock.
        mSeekBar.setLockDurcation(mShowLocked ? mLimitDurcation : -1);
    }

    @Override
    public void startPlay(String url, String thumb) {
        // Releases any earlier player and its tick before a new player is made.
        release();
        mPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                int total = mp.getDuration() / 1000;
                // The bar's unit becomes whole seconds of the track.
                mSeekBar.setMax(total);
                // Reapplied now that the bar has a real max.
                mSeekBar.setLockDurcation(mShowLocked ? mLimitDurcation : -1);
                mTvTotalTime.setText(formatTime(total));
                // Playback starts on its own once prepared, unless the position is already at the
                // limit.
                resume();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mTick);
                mBtnControll.setSelected(false);
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            L.e("TxAudioPlayViewProxy: " + e.getMessage());
        }
    }

    /**
     * Pauses at the limit and shows the hint; true when the limit was reached.
     */
    private boolean checkPlayLimit(int sec) {
        // A limit of 30 with sec at 30 pauses playback; a limit of 0 or less means no limit.
        if (mShowLocked && mLimitDurcation > 0 && sec >= mLimitDurcation) {
            pause();
            ViewUtil.setVisibility(mHintView, View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void setShowLocked(boolean lock, int durcation) {
        mShowLocked = lock;
        mLimitDurcation = durcation;
        // The seek bar may not be bound yet, in which case initView applies the lock later.
        if (mSeekBar != null) {
            mSeekBar.setLockDurcation(lock ? durcation : -1);
        }
        // Lifting the lock hides the hint; setting it leaves the hint to checkPlayLimit.
        if (!lock) {
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    @Override
    public void addTintView(View view, int position) {
        // Without a bound container, the view is neither added nor kept as the hint.
        if (mContainer != null) {
            mHintView = view;
            ViewUtil.addToViewGroup(mContainer, view, position);
            ViewUtil.setVisibility(mHintView, View.INVISIBLE);
        }
    }

    @Override
    public void seekTo(long position) {
        if (mMediaPlayer != null && mPrepared) {
            if (mShowLocked && mLimitDurcation > 0) {
                // Converts the limit from seconds to ms: a limit of 30 caps the seek at 30000.
                position = Math.min(position, mLimitDurcation * 1000L);
            }
            mMediaPlayer.seekTo((int) position);
            // Redraws at once and, at the limit, pauses and shows the hint.
            mTick.run();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Runs even when nothing was playing, so the tick and the button are always reset.
        mHandler.removeCallbacks(mTick);
        if (mBtnControll != null) {
            mBtnControll.setSelected(false);
        }
    }

    @Override
    public void resume() {
        if (mMediaPlayer == null || !mPrepared) {
            return;
        }
        // Converts ms to seconds before comparing: at 30000 ms with a limit of 30, the call is
        // refused.
        if (mShowLocked && mLimitDurcation > 0 && mMediaPlayer.getCurrentPosition() / 1000 >= mLimitDurcation) {
            return;
        }
        mMediaPlayer.start();
        mBtnControll.setSelected(true);
        // Removed before posting, so repeated resume calls keep only one tick.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared so control calls return early until a new player is prepared.
        mPrepared = false;
    }

    private static String formatTime(int sec) {
        // Minutes do not roll over into hours: 3725 seconds shows 62:05.
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
