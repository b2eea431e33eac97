/*
 * A plain bean for one playback address. fastjson fills it, and it travels inside LiveBean's
 * parcel as part of a JSON array string, so it needs no Parcelable code. is_play and is_download
 * are kept as strings, not parsed into flags.
 */
package com.draveno.inside.bean;

/**
 * A playback address transcoded on the network disk, with whether it may be played and
 * downloaded ("1" yes).
 */
public class PanUrlBean {
    private String url;
    private String ali_videoid;
    private String is_play;
    private String is_download;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAli_videoid() {
        return ali_videoid;
    }

    public void setAli_videoid(String ali_videoid) {
        this.ali_videoid = ali_videoid;
    }

    public String getIs_play() {
        return is_play;
    }

    public void setIs_play(String is_play) {
        this.is_play = is_play;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }
}
