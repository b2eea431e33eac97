// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnErrorListener (not served on Maven Central):
// reports a playback error; returns whether it was handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
