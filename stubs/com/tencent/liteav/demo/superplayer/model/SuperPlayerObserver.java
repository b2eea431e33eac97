// Stand-in for the LiteAV superplayer demo module's
// com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver (a source module, not published):
// receives a SuperPlayer's state changes; every callback does nothing by default.
package com.tencent.liteav.demo.superplayer.model;

public abstract class SuperPlayerObserver {

    public void onPlayBegin(String url) {
    }

    public void onPlayPause() {
    }

    public void onPlayStop() {
    }

    /** Position and duration in seconds; a duration of 0 means it is unknown. */
    public void onPlayProgress(long current, long duration) {
    }

    public void onError(int type, String message) {
    }
}
