/*
 * Holds the user's book-order totals: the overall count, the amount spent and one count per order
 * state. BookOrderModel fetches it and posts it to every statement watcher whenever an order
 * changes. The spent amount is kept as a String, so it is shown as received and never computed on
 * the client.
 */
package com.draveno.shop.bean;

/**
 * The user's book order counts by state and the total spent.
 */
public class OrderStatementBean {
    private int orderCount;
    /**
     * Text, not a number; nothing in this bean parses it.
     */
    private String sumPrice;
    private int unpaidCount;
    private int unShippedCount;
    private int receivedCount;
    private int completeCount;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public int getUnShippedCount() {
        return unShippedCount;
    }

    public void setUnShippedCount(int unShippedCount) {
        this.unShippedCount = unShippedCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
}
