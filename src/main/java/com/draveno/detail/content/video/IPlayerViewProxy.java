/*
 * Contract for player views: start with URL and thumbnail, time-limited locking, hint view
 * insertion, seek, pause, resume and release.
 */
package com.draveno.detail.content.video;

import android.view.View;

public interface IPlayerViewProxy {

    /**
     * A duration of 0 means no limit: the limit check only acts on positions when the limit is
     * above 0.
     */
    int NO_LIMIT = 0;//无限制

    void startPlay(String url, String thumb);


    void setShowLocked(boolean lock, int durcation);

    void addTintView(View view, int position);

    void seekTo(long position);

    void pause();

    void resume();

    void release();
}
