// Stand-in for PLDroidPlayer com.pili.pldroid.player.PLOnPreparedListener (not served on Maven Central):
// called once the source is ready to start.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
