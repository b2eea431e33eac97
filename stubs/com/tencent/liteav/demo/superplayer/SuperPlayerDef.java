// Stand-in for the LiteAV superplayer demo module's com.tencent.liteav.demo.superplayer.SuperPlayerDef
// (a source module, not published): the player's display modes. WINDOW is the mode a view starts in.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        WINDOW2,
        FULLSCREEN2
    }
}
