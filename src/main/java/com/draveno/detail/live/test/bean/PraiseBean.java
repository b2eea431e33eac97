/*
 * Pair of the praise kind and the animation name derived from it, set once in the constructor, for
 * example type 2 with "gif2".
 */
package com.draveno.detail.live.test.bean;

/**
 * A praise shown to the class: its kind and the animation it plays.
 */
public class PraiseBean {
    private int type;
    private String name;

    public PraiseBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
