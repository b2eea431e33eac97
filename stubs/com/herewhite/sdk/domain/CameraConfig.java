// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.CameraConfig
// (not served on Maven Central): how a member's view of the board is zoomed.
package com.herewhite.sdk.domain;

public class CameraConfig {
    private Double scale;

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }
}
