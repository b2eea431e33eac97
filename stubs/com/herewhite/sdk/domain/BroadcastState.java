// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.BroadcastState
// (not served on Maven Central): the room's view-following state.
package com.herewhite.sdk.domain;

public class BroadcastState {
    private final ViewMode mode;

    public BroadcastState(ViewMode mode) {
        this.mode = mode;
    }

    public ViewMode getMode() {
        return mode;
    }
}
