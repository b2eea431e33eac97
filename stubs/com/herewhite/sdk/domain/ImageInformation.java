// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.ImageInformation
// (not served on Maven Central): an image placed on the board, whose upload is completed later by uuid.
package com.herewhite.sdk.domain;

public class ImageInformation {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
