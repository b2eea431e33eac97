// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.Player (not served on
// Maven Central): replays a recorded room. With no recording server the record is empty (length
// 0): after loading its first frame the player waits paused (or plays, when asked to before the
// frame was in), and playing reaches the end at once.
// Phase and schedule-time changes go to the PlayerEventListener on the main looper.
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerState;
import com.herewhite.sdk.domain.PlayerTimeInfo;

public class Player {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlayerConfiguration mConfiguration;
    private final PlayerEventListener mListener;
    private final PlayerState mPlayerState = new PlayerState();
    private final long mTimeDuration;
    private PlayerPhase mPhase = PlayerPhase.waitingFirstFrame;
    private long mScheduleTime;
    private boolean mPlayWhenLoaded;

    Player(PlayerConfiguration configuration, PlayerEventListener listener, long timeDuration) {
        mConfiguration = configuration;
        mListener = listener;
        mTimeDuration = timeDuration;
    }

    /** The first frame of an empty record is there as soon as the player exists. */
    void loadFirstFrame() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPhase != PlayerPhase.waitingFirstFrame) {
                    return;
                }
                if (mListener != null) {
                    mListener.onLoadFirstFrame();
                    mListener.onPlayerStateChanged(mPlayerState);
                }
                changePhase(PlayerPhase.pause);
                if (mPlayWhenLoaded) {
                    play();
                }
            }
        });
    }

    public PlayerPhase getPlayerPhase() {
        return mPhase;
    }

    public PlayerState getPlayerState() {
        return mPlayerState;
    }

    public PlayerTimeInfo getPlayerTimeInfo() {
        return new PlayerTimeInfo(mScheduleTime, mTimeDuration);
    }

    public void play() {
        mPlayWhenLoaded = mPhase == PlayerPhase.waitingFirstFrame;
        if (mPhase == PlayerPhase.waitingFirstFrame || mPhase == PlayerPhase.playing) {
            return;
        }
        if (mPhase == PlayerPhase.ended) {
            mScheduleTime = 0;
        }
        changePhase(PlayerPhase.playing);
        if (mScheduleTime >= mTimeDuration) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPhase == PlayerPhase.playing) {
                        mScheduleTime = mTimeDuration;
                        changePhase(PlayerPhase.ended);
                    }
                }
            });
        }
    }

    public void pause() {
        mPlayWhenLoaded = false;
        if (mPhase == PlayerPhase.playing) {
            changePhase(PlayerPhase.pause);
        }
    }

    /** Moves to the given time, kept within the record. */
    public void seekToScheduleTime(long time) {
        mScheduleTime = Math.max(0, Math.min(time, mTimeDuration));
        if (mListener != null) {
            mListener.onScheduleTimeChanged(mScheduleTime);
        }
    }

    void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void changePhase(PlayerPhase phase) {
        mPhase = phase;
        if (mListener != null) {
            mListener.onPhaseChanged(phase);
        }
    }
}
