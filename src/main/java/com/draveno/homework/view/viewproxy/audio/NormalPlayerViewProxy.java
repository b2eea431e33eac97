/*
 * Plays one voice clip through the MediaPlayer taken from an AudioModel that ViewModelProviders
 * scopes to the activity. setData stores the clip's length in seconds and its URL, shows the total
 * time and resets the controls. The play button calls doPauseResume, which pauses a playing clip
 * or, through loadResouce, registers this proxy as the model's listener and prepares the source
 * asynchronously. onPrepared marks the clip ready and calls doPauseResume again, which now starts
 * playback. The model reports progress through currentDurcation, user seeks go through a 100 ms
 * timer, and reset clears the ready flag and drops the listener so the next play prepares the
 * source again.
 */
package com.draveno.homework.view.viewproxy.audio;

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
import com.draveno.homework.R;
import com.draveno.homework.busniess.AudioModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 仅仅用于播放音频
 * </p>
 *
 */
public class NormalPlayerViewProxy extends RxViewProxy implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioModel.OnAudioListner {
    private ImageView mBtnDelete;
    private TextView mTvCurrentTime;
    private SeekBar mSeekBar;
    private TextView mTvTotalTime;
    private ImageView mBtnControll;
    private MediaPlayer mMediaPlayer;
    private boolean mDragging;
    /**
     * Display state set by changeState: 3 shows the delete button, 4 hides it, and any other value
     * leaves its visibility unchanged.
     */
    private int mState;
    /**
     * Pending delayed seek, which startActionDelay disposes before it schedules a new one.
     */
    private Disposable mDisposable;
    private OnDeleteListner mOnDeleteListner;
    private AudioModel mPlayerModel;
    /**
     * True once onPrepared has fired for the current source. reset sets it back to false, so the
     * next press prepares the source again.
     */
    private boolean isPrepare;
    /***
     * 播放的时间
     * **/
    private int mVoiceLength;
    /**
     * With this still null, a press on the play button only refreshes the icon.
     */
    private String mVoiceUrl;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_state_3;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup vpContent) {
        super.initView(vpContent);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mBtnDelete = (ImageView) findViewById(R.id.btn_delete);
        // The model comes from the activity's ViewModel store, so other views in the same activity
        // get this instance and its player.
        mPlayerModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        mBtnControll = (ImageView) findViewById(R.id.btn_controll);
        mMediaPlayer = mPlayerModel.getMediaPlayer();
        mBtnDelete.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
        // Applies any state that changeState set before the views existed.
        setStateUI();
    }


    public void setData(int voiceLength, String voiceUrl) {
        this.mVoiceLength = voiceLength;
        this.mVoiceUrl = voiceUrl;
        pushData();
    }

    private void pushData() {
        // Null when setData runs before initView. The total time is then not shown until setData
        // is called again.
        if (mTvTotalTime != null) {
            mTvTotalTime.setText(generateTime(mVoiceLength));
        }
        reset();
    }

    public void setStateUI() {
        if (mState == 3) {
            ViewUtil.setVisibility(mBtnDelete, View.VISIBLE);
        } else if (mState == 4) {
            ViewUtil.setVisibility(mBtnDelete, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_delete) {
            deleteVoice();
        } else if (id == R.id.btn_controll) {//暂停与开始
            doPauseResume();
        }

    }

    /***
     * 删除语音
     * **/
    private void deleteVoice() {
        if (mOnDeleteListner != null) {
            mOnDeleteListner.delete();
        }
    }

    /**
     * Pauses a playing clip, or else loads or starts it. The icon refresh reads isPlaying, so
     * right after prepareAsync it still shows play until onPrepared calls back in here.
     */
    public void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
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
        // On the first press this proxy is not yet the model's listener, so it registers and
        // prepares. When onPrepared re-enters through doPauseResume, the listener is registered
        // and isPrepare is true, so the else branch starts playback.
        if (!mPlayerModel.isHaveListner(this)) {
            mPlayerModel.setOnAudioListner(this);
            if (!isPrepare) {
                try {
                    if (mMediaPlayer != null) {
                        // The shared player may still hold another clip, and reset returns it to
                        // the idle state that setDataSource requires.
                        mMediaPlayer.reset();
                    }
                    String fileUrl = mVoiceUrl;
                    L.e("fileUrl==" + fileUrl);
                    mMediaPlayer.setDataSource(fileUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    ToastUtil.show(e.getMessage());
                    e.printStackTrace();
                    // Dropping the listener on failure lets the next press try to prepare again.
                    mPlayerModel.releaseListner(this);
                }
            }
        } else {
            if (isPrepare) {
                mMediaPlayer.start();
            }
        }
    }

    /***
     * 根据状态机改变
     * **/
    public void changeState(int state) {
        this.mState = state;
        setStateUI();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by currentDurcation also fires this callback, so only user drags are turned
        // into seeks.
        if (!fromUser) {
            return;
        }
        seekTo(progress);
    }

    public interface OnDeleteListner {
        void delete();
    }

    public void setOnDeleteListner(OnDeleteListner onDeleteListner) {
        this.mOnDeleteListner = onDeleteListner;
    }

    /***
     * @param progress 表示进度
     * **/
    private void seekTo(int progress) {
        if (mMediaPlayer == null) {
            return;
        }
        // Length in seconds times progress times 10 gives milliseconds. For example, 30 s at
        // progress 50 gives 30 × 50 × 10 = 15000 ms.
        final int newposition = mVoiceLength * progress * 10;
        // Rapid drag events cancel each other's timers, so only the last position within 100 ms is
        // applied.
        startActionDelay(100, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(newposition);
                }
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
    }

    private void startActionDelay(int delayMillis, @NonNull Consumer<Long> consumer) {
        // Only one delayed action is kept; scheduling a new one cancels the one still pending.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The timer fires on a background scheduler, so the result is moved to the main thread
        // before it touches the player.
        mDisposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    //更新暂停继续
    public void updatePausePlay() {
        boolean isPlaying = mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
        if (isPlaying) {
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_pause, true));
        } else {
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
        // Shows the play icon directly, without reading the player's state.
        ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        isPrepare = false;
        if (mPlayerModel != null) {
            // Without the listener, the next play goes through the prepare branch of loadResouce.
            mPlayerModel.releaseListner(this);
        }
    }


    /***
     * 将time转换成时分秒
     */
    private static String generateTime(long time) {
        // The time is taken as seconds. For example, 75 gives 01:15 and 3725 gives 01:02:05. The
        // hour field appears only when the time is an hour or more.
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


    @Override
    public void switchAudio() {
        // Returns the controls to the stopped state and forgets the prepared clip.
        reset();
    }

    @Override
    public void currentDurcation(int duration) {

        // Inverse of seekTo: 15000 ms of a 30 s clip gives 15000 / 30 / 10 = 50.
        float progress = (duration / (float) mVoiceLength) / 10;
        mSeekBar.setProgress((int) progress);
        if (mTvCurrentTime != null) {
            // The position arrives in milliseconds, while generateTime expects seconds.
            mTvCurrentTime.setText(generateTime(duration / 1000));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SystemUtil.logCurrentThread();
        updatePausePlay();
        // Rewinds to the start through the same 100 ms delayed seek that a drag uses.
        seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("what==" + what + "&&extra=" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Re-entering doPauseResume now takes the start branch, because the listener is registered
        // and the flag is set.
        isPrepare = true;
        doPauseResume();
    }


}
