/*
 * Document descriptor whose page count defaults to 1 and whose width and height start at 0.
 */
package com.welvavia.rtc.api;

public class WBDocExtContents {
    public String name = "";

    public int totalPages = 1;

    public int width;

    public int height;
}
