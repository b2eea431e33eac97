// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.RoomState
// (not served on Maven Central): a room state change reported to AbstractRoomCallbacks.
package com.herewhite.sdk.domain;

public class RoomState {
    private final BroadcastState broadcastState;
    private final SceneState sceneState;

    public RoomState(BroadcastState broadcastState, SceneState sceneState) {
        this.broadcastState = broadcastState;
        this.sceneState = sceneState;
    }

    public BroadcastState getBroadcastState() {
        return broadcastState;
    }

    public SceneState getSceneState() {
        return sceneState;
    }
}
