// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.Scene
// (not served on Maven Central): one page of a room; ppt is null for a blank page.
package com.herewhite.sdk.domain;

public class Scene {
    private final String name;
    private final PptPage ppt;

    public Scene(String name, PptPage ppt) {
        this.name = name;
        this.ppt = ppt;
    }

    public String getName() {
        return name;
    }

    public PptPage getPpt() {
        return ppt;
    }
}
