package com.draveno.inside.bean;

/**
 * A playback address transcoded on the network disk.
 */
public class PanUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
