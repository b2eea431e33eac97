/*
 * Lets banner views show any item type that can give an image address and what the item opens.
 */
package com.draveno.inside.bean.banner;

/**
 * An item of a banner: its image and the link or data it opens.
 */
public interface IBanner {
    String getImageUrl();

    /**
     * @return the link the item opens, or its data
     */
    String getData();
}
