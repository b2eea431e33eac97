// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnCompletionListener (not served on Maven Central):
// called when playback reaches the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
