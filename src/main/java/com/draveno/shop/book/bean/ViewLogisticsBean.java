/*
 * Holds one step of a delivery track, its time and its text, which ViewLogisticsActivity joins
 * into one line per step.
 */
package com.draveno.shop.book.bean;

/**
 * One step of an order's delivery track.
 */
public class ViewLogisticsBean {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
