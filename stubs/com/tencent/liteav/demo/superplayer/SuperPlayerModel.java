// Stand-in for the LiteAV superplayer demo module's
// com.tencent.liteav.demo.superplayer.SuperPlayerModel (a source module, not published): what to
// play.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url;
}
