// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnBufferingUpdateListener (not served on Maven Central):
// reports how much of the source is buffered, in percent.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
