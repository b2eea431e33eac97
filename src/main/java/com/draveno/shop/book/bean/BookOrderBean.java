/*
 * Maps a book order from JSON and renames keys to clearer fields for both fastjson and Gson:
 * orderno to orderId, money to payPrice, shopname to bookName and add_time to addTime. The status
 * number drives the order screens: BookOrderAdaper picks each row's buttons and label from it, and
 * the detail page picks its bottom bar.
 */
package com.draveno.shop.book.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * A book order; its order number and the amount still to pay.
 */
public class BookOrderBean {
    @JSONField(name = "orderno")
    @SerializedName("orderno")
    private String orderId;
    @JSONField(name = "money")
    @SerializedName("money")
    private String payPrice;
    /** 0 unpaid, 1 to ship, 2 to receive, 3 done, -1 cancelled */
    private int status;
    @JSONField(name = "shopname")
    @SerializedName("shopname")
    private String bookName;
    /**
     * Cover URL, loaded into the list row's image.
     */
    private String thumb;
    @JSONField(name = "add_time")
    @SerializedName("add_time")
    private String addTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
