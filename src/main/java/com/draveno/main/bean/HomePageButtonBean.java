/*
 * Fixed description of one home page button: title and tip text plus int values for background,
 * button id, layout and icon, all held in public fields.
 */
package com.draveno.main.bean;

public class HomePageButtonBean {

    public  String title,tip;
    public  int bg;
    public  int id;
    public int layoutId;
    public int icon;

    public HomePageButtonBean(String title, String tip, int bg, int id, int layoutId, int icon) {
        this.title = title;
        this.tip = tip;
        this.bg = bg;
        this.id = id;
        this.layoutId = layoutId;
        this.icon = icon;
    }
}
