/*
 * Owns one lazily created MediaPlayer inside a ViewModel and routes its prepared, completion,
 * error and info callbacks to whichever listener was set last. Setting a listener tells the
 * previous, different one to switchAudio and restarts a 500 ms RxTimer that reports the player
 * position to the current listener. Listeners detach with releaseListner, and onCleared releases
 * the player, cancels any upload and stops the timer.
 */
package com.draveno.homework.busniess;

import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.lifecycle.ViewModel;

import com.draveno.common.CommonAppContext;
import com.draveno.common.upload.UploadStrategy;

public class AudioModel extends ViewModel implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    //音频播放器
    private MediaPlayer mMediaPlayer;
    /**
     * The one listener that gets forwarded player callbacks and position ticks; every callback and
     * tick skips while it is null.
     */
    private OnAudioListner mOnAudioListner;
    /**
     * Only stored and handed back here; the model's own part is cancelling its upload in
     * onCleared.
     */
    private UploadStrategy mUploadStrategy;
    //多线程 音频长度
    private RxTimer mRxTimer;

    /**
     * Creates and wires the player once; after onCleared sets the field to null, the next call
     * builds a fresh one. The partial wake lock keeps the CPU running during playback with the
     * screen off.
     */
    private void initPlayer(){
        CommonAppContext appContext = CommonAppContext.sInstance;
        if (mMediaPlayer == null) {
            //设置播放配置
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setWakeMode(appContext, PowerManager.PARTIAL_WAKE_LOCK);//后台监测
        }
    }

    public MediaPlayer getMediaPlayer(){
        initPlayer();
        return mMediaPlayer;
    }

   public UploadStrategy getUploadStrategy(){
        return mUploadStrategy;
   }
    public void setUploadStrategy(UploadStrategy uploadStrategy) {
        this.mUploadStrategy = uploadStrategy;
    }

    /**
     * Re-setting the same instance skips switchAudio but still restarts the timer, as does passing
     * null.
     */
    public void setOnAudioListner(OnAudioListner onAudioListner) {
        if (mOnAudioListner != null && mOnAudioListner != onAudioListner) {
            mOnAudioListner.switchAudio();
        }
        mOnAudioListner = onAudioListner;
        startTime();
    }

    /**
     * Cancelling before the new interval keeps a single polling subscription; ticks arrive on the
     * main thread every 500 ms with the position in milliseconds.
     */
    private void startTime() {
        if (mRxTimer == null) {
            mRxTimer = new RxTimer();
        } else {
            mRxTimer.cancel();
        }
        mRxTimer.interval(500, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if (mMediaPlayer != null && mOnAudioListner != null) {
                    mOnAudioListner.currentDurcation(mMediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * Identity check: a listener that was already replaced cannot clear its successor.
     */
    public void releaseListner(OnAudioListner onAudioListner) {
        if (mOnAudioListner == onAudioListner) {
            mOnAudioListner = null;
        }
    }

    public boolean isHaveListner(OnAudioListner onAudioListner) {
        return mOnAudioListner == onAudioListner;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mUploadStrategy != null) {
            mUploadStrategy.cancelUpload();
            mUploadStrategy = null;
        }
        if (mRxTimer != null) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
        mOnAudioListner = null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    /**
     * 准备完毕
     *
     * @param mediaPlayer 播放数据
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onPrepared(mediaPlayer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onCompletion(mediaPlayer);
        }
    }

    /**
     * Returning false makes MediaPlayer then call onCompletion, so the listener sees onError
     * followed by onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onError(mediaPlayer, i, i1);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onInfo(mediaPlayer, i, i1);
        }
        return false;
    }

    public interface OnAudioListner extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
        void currentDurcation(int durcation);

        void switchAudio();
    }
}
