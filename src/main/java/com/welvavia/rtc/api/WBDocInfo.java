/*
 * File record whose strings start empty, creator at 0 and type at 1.
 */
package com.welvavia.rtc.api;

public class WBDocInfo {
    public String fileId = "";
    public String name = "";
    public long creator;
    public int type = 1;
    public String docId = "";
}
