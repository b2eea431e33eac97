// Stand-in for the Herewhite / Netless whiteboard SDK
// com.herewhite.sdk.combinePlayer.PlayerSyncManager (not served on Maven Central): plays and
// pauses a native media player and the whiteboard replay together. The native player reports its
// phase through updateNativePhase; while it buffers the whiteboard waits and the callbacks hear
// startBuffering / endBuffering.
package com.herewhite.sdk.combinePlayer;

import com.herewhite.sdk.Player;

public class PlayerSyncManager {

    public interface Callbacks {
        void startBuffering();

        void endBuffering();
    }

    private final NativePlayer mNativePlayer;
    private final Callbacks mCallbacks;
    private Player mWhitePlayer;
    private boolean mPlayRequested;
    private boolean mBuffering;

    public PlayerSyncManager(NativePlayer nativePlayer, Callbacks callbacks) {
        mNativePlayer = nativePlayer;
        mCallbacks = callbacks;
    }

    public void setWhitePlayer(Player whitePlayer) {
        mWhitePlayer = whitePlayer;
    }

    public void play() {
        mPlayRequested = true;
        mNativePlayer.play();
        if (mWhitePlayer != null) {
            mWhitePlayer.play();
        }
    }

    public void pause() {
        mPlayRequested = false;
        mNativePlayer.pause();
        if (mWhitePlayer != null) {
            mWhitePlayer.pause();
        }
    }

    public void updateNativePhase(NativePlayer.NativePlayerPhase phase) {
        if (phase == NativePlayer.NativePlayerPhase.Buffering) {
            if (!mBuffering) {
                mBuffering = true;
                if (mWhitePlayer != null) {
                    mWhitePlayer.pause();
                }
                if (mCallbacks != null) {
                    mCallbacks.startBuffering();
                }
            }
            return;
        }
        if (mBuffering) {
            mBuffering = false;
            if (mCallbacks != null) {
                mCallbacks.endBuffering();
            }
        }
        if (phase == NativePlayer.NativePlayerPhase.Playing && mPlayRequested && mWhitePlayer != null) {
            mWhitePlayer.play();
        }
    }
}
