/*
 * Satisfies NativePlayer with empty play and pause methods, always reporting no buffered data and
 * a null phase.
 */
package com.draveno.detail.live.whitebroad;

import com.herewhite.sdk.combinePlayer.NativePlayer;

public class WhitePlayerViewProxy implements NativePlayer {
    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean hasEnoughBuffer() {
        return false;
    }

    @Override
    public NativePlayerPhase getPhase() {
        return null;
    }
}
