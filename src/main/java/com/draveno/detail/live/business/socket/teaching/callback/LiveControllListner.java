/*
 * Called by LiveControllMannger; enable is true only when the message's action equals 1.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * The teacher turns a user's microphone or camera on or off.
 */
public interface LiveControllListner {
    void muteAudio(String uid, boolean enable);

    void muteVideo(String uid, boolean enable);
}
