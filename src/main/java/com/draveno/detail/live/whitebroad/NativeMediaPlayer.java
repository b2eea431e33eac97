/*
 * Wraps one MediaPlayer per instance, whose preparation starts in the constructor. Until it is
 * prepared, play and seek are remembered in mPlayWhenPrepared and mPendingSeekMs and replayed in
 * onPrepared. Every phase change goes through changePhase, which stores mPhase and reports it to
 * the sync manager when one is set. After release the MediaPlayer is gone, so the instance cannot
 * be reused.
 */
package com.draveno.detail.live.whitebroad;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.herewhite.sdk.Player;
import com.herewhite.sdk.combinePlayer.NativePlayer;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;

import java.util.concurrent.TimeUnit;

/**
 * The video of a whiteboard replay, played by the system media player on a surface. Its phase
 * (buffering, playing, paused) is reported to the PlayerSyncManager, which keeps the whiteboard in
 * step; a seek moves the whiteboard to the same time.
 */
public class NativeMediaPlayer implements NativePlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener {
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Set from the player's callbacks and read by play, seek and hasEnoughBuffer; volatile makes
     * the write visible across threads.
     */
    private volatile boolean mPrepare;
    private NativePlayerPhase mPhase = NativePlayerPhase.Idle;
    private PlayerSyncManager mPlayerSyncManager;
    private Player mPlayer;
    private boolean mPlayWhenPrepared;
    /**
     * -1 means no seek is waiting.
     */
    private long mPendingSeekMs = -1;

    public NativeMediaPlayer(Context context, String url) {
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            mMediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            // Returns at once; onPrepared later sets mPrepare.
            mMediaPlayer.prepareAsync();
            // Reached only if both calls above succeed; otherwise the phase stays Idle.
            changePhase(NativePlayerPhase.Buffering);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is attached while the surface exists and detached when it is
                // destroyed.
                mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mMediaPlayer.setDisplay(null);
            }
        });
    }

    public void setPlayerSyncManager(PlayerSyncManager playerSyncManager) {
        mPlayerSyncManager = playerSyncManager;
    }

    public void setPlayer(Player player) {
        mPlayer = player;
    }

    public boolean isPrepare() {
        return mPrepare;
    }

    public void seek(long time, TimeUnit unit) {
        // For example, seek(3, SECONDS) gives 3000 ms.
        long ms = TimeUnit.MILLISECONDS.convert(time, unit);
        if (mPrepare) {
            mMediaPlayer.seekTo((int) ms);
        } else {
            // Only the latest seek before preparation is kept; onPrepared applies it.
            mPendingSeekMs = ms;
        }
        if (mPlayer != null) {
            // The whiteboard player moves at once, even when the video seek is still waiting for
            // preparation.
            mPlayer.seekToScheduleTime(ms);
        }
    }

    @Override
    public void play() {
        if (!mPrepare) {
            // Before preparation play only sets the flag, and the phase keeps its current value
            // until onPrepared.
            mPlayWhenPrepared = true;
            return;
        }
        mMediaPlayer.start();
        changePhase(NativePlayerPhase.Playing);
    }

    @Override
    public void pause() {
        // Clears a waiting play, so a pause before preparation wins.
        mPlayWhenPrepared = false;
        // isPlaying is only asked once the player is prepared.
        if (mPrepare && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Pause is reported even when nothing was playing.
        changePhase(NativePlayerPhase.Pause);
    }

    @Override
    public boolean hasEnoughBuffer() {
        // False before preparation and while buffering.
        return mPrepare && mPhase != NativePlayerPhase.Buffering;
    }

    @Override
    public NativePlayerPhase getPhase() {
        return mPhase;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepare = true;
        // The waiting seek is applied before starting, so playback begins at the requested time.
        if (mPendingSeekMs >= 0) {
            mMediaPlayer.seekTo((int) mPendingSeekMs);
            mPendingSeekMs = -1;
        }
        if (mPlayWhenPrepared) {
            // mPrepare is now true, so play really starts the player.
            play();
        } else {
            changePhase(NativePlayerPhase.Pause);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            changePhase(NativePlayerPhase.Buffering);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // When buffering ends, the phase follows the player's actual state.
            changePhase(mMediaPlayer.isPlaying() ? NativePlayerPhase.Playing : NativePlayerPhase.Pause);
        }
        // Returning false leaves the info marked as not handled.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reaching the end is reported as Pause.
        changePhase(NativePlayerPhase.Pause);
    }

    private void changePhase(NativePlayerPhase phase) {
        mPhase = phase;
        if (mPlayerSyncManager != null) {
            mPlayerSyncManager.updateNativePhase(phase);
        }
    }

    public void release() {
        // Cleared first, so later play, seek or pause calls don't touch the released player.
        mPrepare = false;
        mMediaPlayer.release();
        changePhase(NativePlayerPhase.Idle);
    }
}
