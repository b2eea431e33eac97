/*
 * Plain holder of a width, a height and a limited flag.
 */
package com.welvavia.rtc.api;

/**
 * The shared vision (visible area) of a whiteboard.
 */
public class WBVisionConfig {
    public int width;
    public int height;
    public boolean limited;
}
