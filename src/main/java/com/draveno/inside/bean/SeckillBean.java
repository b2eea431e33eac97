/*
 * Plain data holder for a course's flash sale, filled through its setters. The status decides how
 * time is read: it counts down to the start while the sale is pending and to the end while it
 * runs.
 */
package com.draveno.inside.bean;

/**
 * The flash sale of a course: its state, prices, stock and the seconds left.
 */
public class SeckillBean {
    /**
     * 1 not started, 2 running
     */
    private int status;
    private int time;
    /**
     * Both prices stay as text and are never parsed here, so they can be shown exactly as given.
     */
    private String originalPrice;
    private String seckillPrice;
    /**
     * The stock is kept as a plain number; nothing here lowers it or checks that it is positive.
     */
    private int stock;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return seconds until the sale starts (status 1) or ends (status 2)
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
