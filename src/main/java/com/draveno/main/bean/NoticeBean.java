/*
 * Plain holder for id, title, content and addtime. NoticeAdapter writes the last three into its
 * row, and its getLastData returns the final bean of the list.
 */
package com.draveno.main.bean;

/**
 * One message of the notice list; the list pages by the id of its last notice.
 */
public class NoticeBean {
    private String id;
    private String title;
    private String content;
    /**
     * A String shown as received. No date parsing happens here.
     */
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
