/*
 * Carries one book as the list and order screens use it: id, name, price and sales count as
 * strings, the single cover URL in thumb and the gallery URLs in thumbList. Both fastjson and Gson
 * read the gallery from the JSON key "thumbs", while every other field matches its JSON key by
 * name.
 */
package com.draveno.shop.book.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A book of the shop: name, price, sales count, cover and gallery images.
 */
public class BookBean {
    private String id;
    private String name;
    /**
     * Kept as text and printed after ¥ by the adapters; never parsed.
     */
    private String price;
    private String buynums;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuynums() {
        return buynums;
    }

    public void setBuynums(String buynums) {
        this.buynums = buynums;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @JSONField(name = "thumbs")
    @SerializedName("thumbs")
    private List<String> thumbList;

    public List<String> getThumbList() {
        return thumbList;
    }

    public void setThumbList(List<String> thumbList) {
        this.thumbList = thumbList;
    }
}
