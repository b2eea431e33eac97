package com.draveno.shop.book.bean;

/**
 * One step of an order's delivery track.
 */
public class ViewLogisticsBean {
}
