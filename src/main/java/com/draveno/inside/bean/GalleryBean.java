package com.draveno.inside.bean;

/**
 * A picture of a gallery, e.g. a page of the slides of a live class.
 */
public class GalleryBean implements IGallery {
    private String id;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
