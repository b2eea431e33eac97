// Stand-in for the LiteAV superplayer demo module's
// com.tencent.liteav.demo.superplayer.model.SuperPlayer (a source module, not published): the
// player interface the app drives.
package com.tencent.liteav.demo.superplayer.model;

public interface SuperPlayer {

    void setObserver(SuperPlayerObserver observer);

    void play(String url);

    void pause();

    void stop();

    void destroy();
}
