// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.PptPage
// (not served on Maven Central): the PPT page size behind a scene.
package com.herewhite.sdk.domain;

public class PptPage {
    private final double width;
    private final double height;

    public PptPage(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
