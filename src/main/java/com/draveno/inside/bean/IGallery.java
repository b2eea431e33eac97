/*
 * Contract for items that can supply a thumbnail string through getThumb.
 */
package com.draveno.inside.bean;

public interface IGallery {

    public String getThumb();
}
