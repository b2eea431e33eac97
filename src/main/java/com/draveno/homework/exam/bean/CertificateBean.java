/*
 * Holds one certificate's image value as a plain property.
 */
package com.draveno.homework.exam.bean;

/**
 * A certificate image of the user.
 */
public class CertificateBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
