/*
 * Pairs a stampId with an image path and a resizable flag.
 */
package com.welvavia.rtc.api;

/**
 * A stamp image that can be placed on the whiteboard.
 */
public class WBStamp {
    public String stampId;
    public String path;
    public boolean resizable;
}
