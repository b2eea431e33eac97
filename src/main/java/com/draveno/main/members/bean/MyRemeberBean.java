/*
 * Plain holder for the current membership id, its name and end time, and the list of levels
 * offered. It has no logic.
 */
package com.draveno.main.members.bean;

import java.util.List;

/**
 * The user's membership: vip id (0 none, 1 normal, other super), its name, end time and the vip levels offered.
 */
public class MyRemeberBean {
    /**
     * An int, so a missing value reads as 0.
     */
    private int id;
    private String name;
    private String endTime;
    /**
     * Stays null until setViplist is called, so readers must check it before iterating.
     */
    private List<RemeberBean> viplist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<RemeberBean> getViplist() {
        return viplist;
    }

    public void setViplist(List<RemeberBean> viplist) {
        this.viplist = viplist;
    }
}
