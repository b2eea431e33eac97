/*
 * Plays back a homework question's recorded answer, with a play/pause button, a seek bar, elapsed
 * and total time labels and a delete button. Playback uses the MediaPlayer held by an
 * activity-scoped AudioModel, and this proxy registers itself as the model's listener before
 * preparing. The model's callbacks (onPrepared, currentDurcation, onCompletion, switchAudio) then
 * drive the UI. A tap runs doPauseResume, then loadResouce, then prepareAsync; onPrepared marks
 * the player prepared and calls doPauseResume again, which now starts playback. reset clears the
 * prepared flag and the listener together, so the next tap prepares from scratch.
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

import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.AudioModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 作业 音频播放
 */
public class AudioPlayerViewProxy extends BaseAudioViewProxy
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioModel.OnAudioListner {
    private AudioModel mPlayerModel;
    private MediaPlayer mMediaPlayer;
    private ImageView mBtnDelete;
    private ImageView mBtnControll;
    private TextView mTvCurrentTime;
    private TextView mTvTotalTime;
    private SeekBar mSeekBar;
    /**
     * True from onPrepared until the next reset; loadResouce starts the player only when this is
     * set, and prepares anew only when it is clear.
     */
    private boolean isPrepare;
    private boolean mDragging;
    /**
     * Pending delayed seek, replaced each time startActionDelay runs.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_state_3;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mSeekBar = findViewById(R.id.seek_bar);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mBtnDelete = findViewById(R.id.btn_delete);
        // ViewModelProviders.of(activity) scopes the AudioModel to the activity, so other proxies
        // in the same activity get this same model instance.
        mPlayerModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        mBtnControll = findViewById(R.id.btn_controll);
        mMediaPlayer = mPlayerModel.getMediaPlayer();
        mBtnDelete.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
        setStateUI();
    }


    @Override
    public void setData(HomeWorkQuestionBean data) {
        super.setData(data);
        // pushData skips the total-time label while it is still null, so data set before initView
        // does not fill it here.
        pushData();
    }

    private void pushData() {
        if (mData == null) {
            return;
        }
        if (mTvTotalTime != null) {
            // The voice length is in seconds and is formatted by generateTime, so 75 shows as
            // 01:15.
            mTvTotalTime.setText(generateTime(mData.getVoiceLength()));
        }
    }


    /**
     * State 3 shows the delete button and state 4 hides it while keeping its space (INVISIBLE);
     * other states leave it as it was.
     */
    public void setStateUI() {
        if (mState == 3) {
            ViewUtil.setVisibility(mBtnDelete, View.VISIBLE);
        } else if (mState == 4) {
            ViewUtil.setVisibility(mBtnDelete, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_delete) {
            deleteVoice();

        } else if (vId == R.id.btn_controll) {
            doPauseResume();
        }
    }

    /**
     * Clears every stored audio reference on the question, reports state 0 to the parent listener,
     * and returns the controls to their start values.
     */
    private void deleteVoice() {
        if (mData != null) {
            mData.setVoiceLength(0);
            mData.setSelfAudioUrl(null);
            mData.setSelfLocalAudioFileUrl(null);
            SelfAnswerBean answerBean = mData.getUserAnswer();
            if (answerBean != null) {
                answerBean.setAudio(null);
                answerBean.setAudioLength("");
            }
        }
        changeState(0);
        // reset also drops this proxy as the model's listener, so a later play prepares again.
        reset();
    }


    /**
     * Pauses if playing, otherwise starts or prepares through loadResouce. The icon is refreshed
     * at once, so after a fresh asynchronous prepare it still shows play until onPrepared calls
     * back here.
     */
    public void doPauseResume() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {

            if (mData != null) {
                loadResouce();
            }
        }
        updatePausePlay();
    }

    private void loadResouce() {
        // This proxy is not yet the model's listener, so it registers and prepares asynchronously;
        // onPrepared later calls doPauseResume, which then takes the else branch and starts
        // playback.
        if (!mPlayerModel.isHaveListner(this)) {
            mPlayerModel.setOnAudioListner(this);
            if (!isPrepare) {
                try {
                    if (mMediaPlayer != null) {
                        // MediaPlayer.reset returns the player to the idle state, which
                        // setDataSource needs if the player was used before.
                        mMediaPlayer.reset();
                    }
                    String fileUrl = mData.getPlayUrl();
                    L.e("fileUrl==" + fileUrl);
                    mMediaPlayer.setDataSource(fileUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    ToastUtil.show(e.getMessage());
                    e.printStackTrace();
                    // Dropping the listener on failure lets the next tap try preparing again
                    // instead of waiting for an onPrepared that will not come.
                    mPlayerModel.releaseListner(this);
                }
            }
        } else {
            // If this proxy is already the listener but preparing is still in progress, the tap
            // does nothing, and onPrepared starts playback.
            if (isPrepare) mMediaPlayer.start();
        }
    }

    /**
     * The parent calls this with its own state, which runs the parent's stateChange again; the
     * parent ignores a repeated state, so the call does not loop.
     */
    public void changeState(int state) {
        mState = state;
        if (mStateListner != null) {
            mStateListner.stateChange(state);
        }
        setStateUI();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. setProgress from currentDurcation also reaches here, with fromUser
        // false.
        if (!fromUser) return;
        seekTo(progress);
    }

    private void seekTo(int progress) {
        if (mMediaPlayer == null || mData == null) return;
        // Maps bar progress to milliseconds: progress 50 with a 30 s recording gives 50*30*10 =
        // 15000 ms, which is the inverse of currentDurcation.
        final int newposition = progress * mData.getVoiceLength() * 10;
        // The seek is delayed by 100 ms, and each new drag event cancels the pending one, so a
        // fast drag seeks once, to where it stops.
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


    private void startActionDelay(int tick, @NonNull Consumer<Long> consumer) {
        // Disposing the earlier timer keeps at most one delayed action pending.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Observable.timer emits on a background scheduler; observeOn moves the consumer to the
        // main thread before it touches the player.
        mDisposable = Observable.timer(tick, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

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
        ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        isPrepare = false;
        if (mPlayerModel != null) mPlayerModel.releaseListner(this);
    }


    /**
     * Formats whole seconds as mm:ss, or as hh:mm:ss from one hour up: 3725 gives 01:02:05.
     */
    private static String generateTime(long sec) {
        int sec_ = (int) sec;
        int seconds = sec_ % 60;
        int minutes = (sec_ / 60) % 60;
        int hours = sec_ / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d",
                    hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d",
                    minutes, seconds).toString();
        }
    }

    @Override
    public void switchAudio() {
        // The model switching audio resets this proxy, clearing its prepared flag and its listener
        // registration.
        reset();
    }

    @Override
    public void currentDurcation(int position) {
        // Inverse of seekTo: a position of 15000 ms with a 30 s recording gives 15000/30/10 = 50.
        int progress = (int) ((float) position / mData.getVoiceLength() / 10.0f);
        mSeekBar.setProgress(progress);
        if (mTvCurrentTime != null) {
            // The position is in milliseconds, so it is cut to whole seconds for the label.
            mTvCurrentTime.setText(generateTime(position / 1000));
        }
    }

    @Override
    public void onCompletion(MediaPlayer iMediaPlayer) {
        SystemUtil.logCurrentThread();
        // Only the icon changes; the seek bar and the time label keep their last values.
        updatePausePlay();
    }

    @Override
    public boolean onError(MediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer iMediaPlayer, int i, int i1) {
        L.e("what==" + i + "&&extra=" + i1);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer iMediaPlayer) {
        isPrepare = true;
        // Calls doPauseResume again now that the flag is set; the player is not playing and this
        // proxy is still the listener, so loadResouce starts it.
        doPauseResume();
    }
}
