// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnInfoListener (not served on Maven Central):
// reports player information events.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
