// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.SceneState
// (not served on Maven Central): the scenes of a room.
package com.herewhite.sdk.domain;

public class SceneState {
    private final Scene[] scenes;

    public SceneState(Scene[] scenes) {
        this.scenes = scenes;
    }

    public Scene[] getScenes() {
        return scenes;
    }
}
