// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.ImageInformationWithUrl
// (not served on Maven Central): an image placed on the board from a known URL.
package com.herewhite.sdk.domain;

public class ImageInformationWithUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
