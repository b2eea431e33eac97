// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnVideoSizeChangedListener (not served on Maven Central):
// reports the size of the decoded video.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
