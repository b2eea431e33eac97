/*
 * Holds one coupon as received, plus two values set on the client: status, either 1 usable or 2
 * expired or unusable, and discount, the amount taken off a given order. getItemType returns
 * status, so a multi-type list picks each row's layout from it. status has no other getter and
 * reads 0 until setStatus runs, so a coupon never given a status has item type 0.
 */
package com.draveno.shop.coupon.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A coupon: type 2 is a discount (limit is the rate), any other type takes limit off the price;
 * limitType 0 means no spending threshold, otherwise limitVal is the threshold. The status is set by
 * the client (1 usable, 2 expired or unusable) and is the row's item type.
 */
public class CouponBean implements MultiItemEntity {
    protected String id;
    protected String title;
    private int type;
    private String limit;
    /**
     * Example: type 1 with limit "10", limitType 1 and limitVal "100" takes 10 off once the order
     * reaches 100; with limitType 0, limitVal is ignored.
     */
    private int limitType;
    private String limitVal;
    private int isall;
    private String endTime;
    private int soon;
    private int isreceive;
    private int status;
    /** the amount this coupon takes off the order it was offered for */
    private float discount;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getLimitVal() {
        return limitVal;
    }

    public void setLimitVal(String limitVal) {
        this.limitVal = limitVal;
    }

    public int getIsall() {
        return isall;
    }

    public void setIsall(int isall) {
        this.isall = isall;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSoon() {
        return soon;
    }

    public void setSoon(int soon) {
        this.soon = soon;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns status as it is, so setStatus must run before the row is bound for the right layout
     * to be used.
     */
    @Override
    public int getItemType() {
        return status;
    }
}
