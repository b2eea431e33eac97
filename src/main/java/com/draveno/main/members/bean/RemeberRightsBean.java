/*
 * Three String fields with getters and setters. icon is a String, not a resource id, and nothing
 * here loads it.
 */
package com.draveno.main.members.bean;

/**
 * One membership right: icon, name and tip.
 */
public class RemeberRightsBean {
    private String icon;
    private String name;
    private String tip;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
