/*
 * A plain pair of an icon image reference and a label text, with no behaviour beyond getters and
 * setters.
 */
package com.draveno.homework.exam.bean;

/**
 * A tag of an exam detail: icon and text.
 */
public class Tag {
    private String img;
    private String text;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
