/*
 * Owns one lazily created MediaPlayer inside a ViewModel and forwards its prepared, completion,
 * error and info events to a single current OnAudioListner. Registering a listener tells any
 * different previous listener through switchAudio. It then restarts a repeating timer that pushes
 * the player's current position to the listener on an interval of 500. releaseListner detaches
 * only the listener it is given. onCleared releases the player, cancels the upload strategy and
 * the timer when present, and drops the listener.
 */
package com.draveno.detail.live.test.busniess;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.lifecycle.ViewModel;

import com.draveno.common.CommonAppContext;
import com.draveno.common.upload.UploadStrategy;

public class AudioModel extends ViewModel implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private MediaPlayer mMediaPlayer;
    private UploadStrategy mUploadStrategy;
    private OnAudioListner mOnAudioListner;
    private RxTimer mRxTimer;

    /**
     * Creates and wires the player only once; later calls keep the existing instance. The partial
     * wake lock keeps the CPU running during playback and needs the WAKE_LOCK permission.
     */
    private void initPlayer() {
        Context context=CommonAppContext.sInstance;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }

    public MediaPlayer getMediaPlayer(){
        initPlayer();
        return mMediaPlayer;
    }

    public UploadStrategy getUploadStrategy() {
        return mUploadStrategy;
    }

    public void setUploadStrategy(UploadStrategy uploadStrategy) {
        mUploadStrategy = uploadStrategy;
    }

    /**
     * Passing the listener already held skips switchAudio but still restarts the timer.
     */
    public void setOnAudioListner(OnAudioListner audioListner) {
        if(mOnAudioListner!=null&&mOnAudioListner!=audioListner){
            mOnAudioListner.switchAudio();
        }
        mOnAudioListner=audioListner;
        startTime();
    }

    /**
     * Cancelling an existing timer before starting a new interval keeps one polling task at a
     * time. The callback skips ticks while the player or the listener is null.
     */
    private void startTime() {
        if(mRxTimer==null){
            mRxTimer =new RxTimer();
        }else{
            mRxTimer.cancel();
        }
        mRxTimer.interval(500, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if(mMediaPlayer!=null&&mOnAudioListner!=null){
                    mOnAudioListner.currentDurcation(mMediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * Clears only when the given listener is the current one, so an older caller cannot detach a
     * newer listener; the timer keeps running but then reports nothing.
     */
    public void releaseListner(OnAudioListner listner){
        if(mOnAudioListner==listner){
            mOnAudioListner=null;
        }
    }

    public boolean isHaveListner(OnAudioListner audioListner) {
        return mOnAudioListner==audioListner;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        if(this.mUploadStrategy!=null){
            this.mUploadStrategy.cancelUpload();
            this.mUploadStrategy=null;
        }
        if(mRxTimer!=null){
            mRxTimer.cancel();
            mRxTimer=null;
        }
        mOnAudioListner=null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(mOnAudioListner!=null){
            mOnAudioListner.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mOnAudioListner!=null){
            mOnAudioListner.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mOnAudioListner!=null){
            mOnAudioListner.onError(mp, what, extra);
        }
        // Returning false lets MediaPlayer go on to call onCompletion, so the listener also hears
        // completion after an error.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if(mOnAudioListner!=null){
            mOnAudioListner.onInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    public interface OnAudioListner extends MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnErrorListener{
        void currentDurcation(int currentPosition);

        void switchAudio();
    }

}
