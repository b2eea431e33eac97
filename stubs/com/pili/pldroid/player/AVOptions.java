// Stand-in for PLDroidPlayer com.pili.pldroid.player.AVOptions (not served on Maven Central):
// named integer options handed to a PLVideoView before it opens a stream.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> mIntegers = new HashMap<>();

    public void setInteger(String key, int value) {
        // Values only go into this map and nothing reads them back, unlike PLDroidPlayer, where
        // they configure the player.
        mIntegers.put(key, value);
    }
}
