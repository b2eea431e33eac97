/*
 * Plain holder for id, thumb, type, typeval and sort, with no logic. The int fields read as 0 when
 * not filled.
 */
package com.draveno.main.spread.bean;

/**
 * The pop-up advert shown on the main screen; type and typeval say where a tap leads, sort -1 marks a package.
 */
public class AdvertBean {
    private String id;
    private String thumb;
    private int type;
    private String typeval;
    private int sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeval() {
        return typeval;
    }

    public void setTypeval(String typeval) {
        this.typeval = typeval;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
