/*
 * Name and count, both held as Strings. MyPraiseAdapter writes both straight into text views.
 */
package com.draveno.main.bean;

/**
 * A praise name with its count.
 */
public class PraiseBean {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
