/*
 * Holds one cached file's name, saved time and type as plain properties. There are no checks, and
 * unset fields keep Java defaults of null and 0.
 */
package com.draveno.homework.bean;

/**
 * A downloaded file kept in the local cache list: its file name, when it was saved and its kind.
 */
public class CacheBean {
    private String name;
    private long time;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
