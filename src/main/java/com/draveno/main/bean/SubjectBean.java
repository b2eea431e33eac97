/*
 * Plain holder for a subject's id and name, plus either a String thumb or an int thumb. Nothing in
 * this class chooses between the two.
 */
package com.draveno.main.bean;

/**
 * A subject (course class) entry of the home grid; local entries carry a drawable id instead of a thumb url.
 */
public class SubjectBean {
    private String id;
    private String name;
    private String thumb;
    /**
     * A drawable id as an int. It stays 0 when only a thumb string is set, so a reader can tell
     * the two cases apart.
     */
    private int intThumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIntThumb() {
        return intThumb;
    }

    public void setIntThumb(int intThumb) {
        this.intThumb = intThumb;
    }
}
