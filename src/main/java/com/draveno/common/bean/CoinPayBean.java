/*
 * Plain holder of three strings, filled from the server's reply and read through its getters.
 */
package com.draveno.common.bean;

/**
 * A way to pay (balance, Alipay, WeChat ...) offered by the server.
 */
public class CoinPayBean {

    private String id;
    private String name;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
