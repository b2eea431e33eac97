/*
 * Carries one review as plain fields, each with a getter and setter that store and return the
 * value unchanged; nothing here validates or converts a value.
 */
package com.draveno.detail.bean;

/**
 * One review of a project.
 */
public class EvaluateBean {
    private String id;
    private String uid;
    private String avatar;
    private String user_nickname;
    private String content;
    /**
     * No range is enforced, and an unset rating reads as 0, the int default.
     */
    private int star;
    /**
     * Kept as the text it was given; nothing here parses it as a time.
     */
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
