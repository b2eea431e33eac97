/*
 * Holds title, des, thumb and url as given. Nothing in this class checks or opens the url.
 */
package com.draveno.main.news.bean;

/**
 * A news entry opened as a web page.
 */
public class NewsBean {
    private String title;
    private String des;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
