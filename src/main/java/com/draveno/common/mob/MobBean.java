package com.draveno.common.mob;

/**
 * One platform of the share sheet: its key ("wx", "wchat", "qq", "qzone" as in MobConst, or the
 * app's own "pill" poster and "other" entries), name and icon resources.
 */
public class MobBean {
    private String type;
    private int name;
    private int icon1;

    public MobBean() {
    }

    public MobBean(String type, int name, int icon1) {
        this.type = type;
        this.name = name;
        this.icon1 = icon1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon1() {
        return icon1;
    }

    public void setIcon1(int icon1) {
        this.icon1 = icon1;
    }
}
