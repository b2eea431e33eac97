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
