/*
 * A gallery picture identified by id, with its thumbnail exposed through IGallery. Equality and
 * hashCode use only the id, so beans with the same id match in lists and sets whatever their
 * thumbnails are, and two beans with null ids are equal.
 */
package com.draveno.inside.bean;

import java.util.Objects;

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

    /**
     * The same page is the one with the same id, as a room message names the page it removes.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GalleryBean && Objects.equals(id, ((GalleryBean) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
