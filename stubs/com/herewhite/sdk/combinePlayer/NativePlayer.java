// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.combinePlayer.NativePlayer
// (not served on Maven Central): the media player a PlayerSyncManager keeps in step with the
// whiteboard replay.
package com.herewhite.sdk.combinePlayer;

public interface NativePlayer {

    enum NativePlayerPhase {
        Idle,
        Playing,
        Pause,
        Buffering
    }

    void play();

    void pause();

    boolean hasEnoughBuffer();

    NativePlayerPhase getPhase();
}
