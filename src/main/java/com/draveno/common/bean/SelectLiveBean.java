/*
 * Plain holder for one playable recording, filled from the server's JSON. The select flag marks it
 * as chosen in a list. type decides whether play_cert with ali_videoid or url is used; the
 * remaining fields describe the lesson and the playback position.
 */
package com.draveno.common.bean;

/**
 * A recording of a lesson to pick and play: an Aliyun video (play_cert) or, with type 1, a url
 * (sent encoded).
 */
public class SelectLiveBean {

    /**
     * Stays null when the reply carries no play data, because the field has no default.
     */
    private AliVideoInfoBean play_cert;
    private String ali_videoid;
    private String url;
    private String name;
    private int type;
    private String gradeId;
    private String lessionId;
    /**
     * Kept as a String exactly as received, so callers convert it to a number themselves.
     */
    private String lastPoint;
    /**
     * is_play and is_download are string flags, not booleans, so callers compare them as text.
     */
    private String is_play;
    private String is_download;
    /**
     * Set by the list that shows the recordings; toString leaves it out.
     */
    private boolean select;

    public AliVideoInfoBean getPlay_cert() {
        return play_cert;
    }

    public void setPlay_cert(AliVideoInfoBean play_cert) {
        this.play_cert = play_cert;
    }

    public String getAli_videoid() {
        return ali_videoid;
    }

    public void setAli_videoid(String ali_videoid) {
        this.ali_videoid = ali_videoid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }

    public String getLastPoint() {
        return lastPoint;
    }

    public void setLastPoint(String lastPoint) {
        this.lastPoint = lastPoint;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Prints only the fields that identify the recording; url, play_cert and the flags are
        // left out.
        return "SelectLiveBean{name=" + name + ", type=" + type + ", ali_videoid=" + ali_videoid + ", lessionId=" + lessionId + ", lastPoint=" + lastPoint + "}";
    }
}
