package com.draveno.main.bean;

/**
 * One message of the notice list; the list pages by the id of its last notice.
 */
public class NoticeBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
