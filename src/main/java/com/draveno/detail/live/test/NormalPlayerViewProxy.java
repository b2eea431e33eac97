/*
 * Plays one audio clip with a play/pause button, a seek bar and current/total time labels, using a
 * MediaPlayer shared through the activity-scoped AudioModel. setData stores the length in seconds
 * and the URL and resets the view. The first play registers this view as the model's audio
 * listener and prepares the player asynchronously; onPrepared then starts playback unless
 * checkHaveDurcation asked only for the duration. The model reports progress through
 * currentDurcation, which drives the seek bar, while user drags seek the player after a 100 ms
 * debounce. reset releases the listener, so the next play prepares the source again.
 */
package com.draveno.detail.live.test;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.busniess.AudioModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

//纯音频播放
public class NormalPlayerViewProxy extends RxViewProxy implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioModel.OnAudioListner {

    private ImageView mBtnControll;
    /**
     * Clip length in seconds; used for the total label and for converting between seek bar
     * progress and milliseconds, and replaced by the real duration in onPrepared.
     */
    private int mVoiceLength;
    private OnDeleteListner mOnDeleteListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * True from onPrepared until reset; loadResouce only calls start once this is set.
     */
    private boolean isPrepare;
    private String mVoiceUrl;
    private MediaPlayer mMediaPlayer;
    private TextView mTvCurrentTime;
    private SeekBar mSeekBar;
    private TextView mTvTotalTime;
    private AudioModel mPlayerModel;

    @Override
    protected void initView(ViewGroup superContainerView) {
        super.initView(superContainerView);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mPlayerModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        mBtnControll = (ImageView) findViewById(R.id.btn_controll);
        mMediaPlayer = mPlayerModel.getMediaPlayer();
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
    }

    /**
     * The length is in seconds and the URL may be a file path; the view is reset so the clip is
     * prepared afresh on the next play.
     */
    public void setData(int durcation, String voiceUrl) {
        this.mVoiceLength = durcation;
        mVoiceUrl = voiceUrl;
        pushData();
    }

    private void pushData() {
        if (mTvTotalTime != null) {
            mTvTotalTime.setText(generateTime(mVoiceLength));
        }
        reset();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_delete) {
            deleteVoice();
        } else if (id == R.id.btn_controll) {
            doPauseResume();
        }
    }


    private void deleteVoice() {
        if (mOnDeleteListner != null) {
            mOnDeleteListner.delete();
        }
    }


    public void doPauseResume() {
        // A user press always cancels a pending prepare-only request, so preparation ends in
        // playback.
        mOnlyPrepare = false;
        if (mMediaPlayer == null) {
            return;
        }
        // After prepareAsync the player is not yet playing, so updatePausePlay keeps the play icon
        // until onPrepared calls back in here and starts it.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            if (mVoiceUrl != null) {
                loadResouce();
            }
        }
        updatePausePlay();
    }

    private void loadResouce() {
        // With no listener registered, the source is set and prepared; with the listener
        // registered and the player prepared, playback resumes; registered but still preparing
        // does nothing.
        if (!mPlayerModel.isHaveListner(this)) {
            mPlayerModel.setOnAudioListner(this);
            if (!isPrepare) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.reset();
                    }
                    L.e("fileUrl==" + mVoiceUrl);
                    mMediaPlayer.setDataSource(mVoiceUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    ToastUtil.show(e.getMessage());
                    e.printStackTrace();
                    // Releasing the listener after a failure lets the next press try to prepare
                    // again.
                    mPlayerModel.releaseListner(this);
                }
            }
        } else {
            if (isPrepare) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by currentDurcation is ignored here, so playback updates do not turn into
        // seeks.
        if (!fromUser) {
            return;
        }
        seekTo(progress);
    }

    public void setOnDeleteListner(OnDeleteListner onDeleteListner) {
        this.mOnDeleteListner = onDeleteListner;
    }

    public interface OnDeleteListner {
        void delete();
    }

    private Disposable mDisposable;

    //跳转到指定的进度
    private void seekTo(int progress) {
        if (mMediaPlayer == null) {
            return;
        }
        // Progress is scaled as a share of the clip: 120 s length at progress 50 gives 120 * 50 *
        // 10 = 60000 ms.
        final int newposition = mVoiceLength * progress * 10;
        startActionDelay(100, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(newposition);
                }
            }
        });
    }

    private boolean mDragging;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
    }

    private void startActionDelay(int durcation, @NonNull Consumer<Long> consumer) {
        // Each new seek cancels the one still waiting, so a quick drag performs only its last
        // seek.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.timer(durcation, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    public void updatePausePlay() {
        boolean playing = mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
        if (playing) {
            //改变状态图为暂停按钮
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_pause, true));
        } else {
            //改变状态布局为播放按钮
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        }
    }


    public void reset() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText("00:00");
        }
        ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        isPrepare = false;
        if (mPlayerModel != null) {
            mPlayerModel.releaseListner(this);
        }
    }

    /**
     * 3725 s gives hours 1, minutes 2, seconds 5, formatted "01:02:05"; 125 s has no hours and
     * gives "02:05".
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    public boolean isPlaying() {
        if (isPrepare && mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void switchAudio() {
        // Whenever switchAudio is called, this view drops back to its unprepared state and
        // releases its listener.
        reset();
    }

    public void doPause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                updatePausePlay();
            }
        }
    }

    @Override
    public void currentDurcation(int position) {
        // Inverse of seekTo: position 60000 ms on a 120 s clip gives 60000 / 120 / 10 = 50.
        double percent = (float) position / mVoiceLength / 10;
        int progress = (int) percent;
        mSeekBar.setProgress(progress);
        if (mTvCurrentTime != null) {
            // Position arrives in milliseconds and is shown as whole seconds.
            mTvCurrentTime.setText(generateTime(position / 1000));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SystemUtil.logCurrentThread();
        updatePausePlay();
        // After the clip finishes the icon returns to play and the player is moved back to the
        // start after the 100 ms delay.
        seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, which for MediaPlayer means the completion
        // callback follows.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("what==" + what + "&&extra=" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepare = true;
        // A prepare-only request just clears its flag so the clip stays paused; otherwise
        // doPauseResume reaches loadResouce and, now prepared, starts playback.
        if (mOnlyPrepare) {
            mOnlyPrepare = false;
        } else {
            doPauseResume();
        }
        // getDuration is in milliseconds; a 95000 ms clip shows "01:35".
        mVoiceLength = mp.getDuration() / 1000;
        if (mTvTotalTime != null) {
            mTvTotalTime.setText(generateTime(mVoiceLength));
        }
    }

    private boolean mOnlyPrepare;//仅仅准备

    public void checkHaveDurcation() {
        // A zero length means setData gave no duration, so the source is prepared only to read it
        // in onPrepared.
        if (mVoiceLength == 0) {//如果没时长，那么先准备一下
            onlyPrepare();
            loadResouce();
        }
    }

    private void onlyPrepare() {
        mOnlyPrepare = true;
    }
}
