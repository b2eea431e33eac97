/*
 * Holds the group-buy choice passed to checkout: the group id, the group size and the price. The
 * two-argument constructor leaves price null until setPrice is called.
 */
package com.draveno.shop.groupwork.bean;

/**
 * The group-buy choice handed to checkout: group id ("0" starts a new group), group size and price.
 */
public class GroupworkSimpleBean {
    private String pinkid;
    private String num;
    private String price;

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GroupworkSimpleBean() {
    }

    public GroupworkSimpleBean(String pinkid, String num) {
        this.pinkid = pinkid;
        this.num = num;
    }
}
