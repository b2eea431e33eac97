// Stand-in for the LiteAV superplayer demo module's com.tencent.liteav.demo.superplayer.PlayerBean
// (a source module, not published): one entry of a list of playable URLs.
package com.tencent.liteav.demo.superplayer;

public class PlayerBean {
    public int index;
    public String name;
    public String url;
}
