/*
 * getImageUrl returns thumb, so IBanner display code shows the thumb image. data, type, typeval
 * and sort are plain values kept for whatever handles a tap.
 */
package com.draveno.main.bean.banner;

import com.draveno.inside.bean.banner.IBanner;

/**
 * A home banner: its image, and where a tap leads (type 1 web link in data, type 3 detail page by typeval).
 */
public class HomBannerBean implements IBanner {
    private String thumb;
    private String data;
    private int type;
    private String typeval;
    /**
     * Only stored here. This class does no ordering.
     */
    private int sort;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    @Override
    public String getImageUrl() {
        // Reads the same field as getThumb, so setting thumb changes both.
        return thumb;
    }
}
