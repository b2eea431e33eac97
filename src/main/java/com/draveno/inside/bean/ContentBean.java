package com.draveno.inside.bean;

/**
 * Content (project type 0): a video, audio or document lesson.
 */
public class ContentBean extends ProjectBean {
    /** 0 no trial, otherwise the trial kind whose limit is trialval */
    private int trialtype;
    private String trialval;
    /**
     * 1 video, 2 audio, 3 document
     */
    private int contentType;
    private String ali_videoid;
    private AliVideoInfoBean play_cert;
    private String doc_path;
    private String doc_title;
    private int is_pdf;
    private int is_alivideo;
    private String is_play;
    private String is_download;
    private float star;
    private String addTime;
    private String url;

    public ContentBean() {
        setProjectType(0);
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getAli_videoid() {
        return ali_videoid;
    }

    public void setAli_videoid(String ali_videoid) {
        this.ali_videoid = ali_videoid;
    }

    public AliVideoInfoBean getPlay_cert() {
        return play_cert;
    }

    public void setPlay_cert(AliVideoInfoBean play_cert) {
        this.play_cert = play_cert;
    }

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public int getIs_pdf() {
        return is_pdf;
    }

    public void setIs_pdf(int is_pdf) {
        this.is_pdf = is_pdf;
    }

    public int getIs_alivideo() {
        return is_alivideo;
    }

    public void setIs_alivideo(int is_alivideo) {
        this.is_alivideo = is_alivideo;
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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTrialtype() {
        return trialtype;
    }

    public void setTrialtype(int trialtype) {
        this.trialtype = trialtype;
    }

    public String getTrialval() {
        return trialval;
    }

    public void setTrialval(String trialval) {
        this.trialval = trialval;
    }
}
