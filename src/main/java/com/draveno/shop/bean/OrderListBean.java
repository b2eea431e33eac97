package com.draveno.shop.bean;

/**
 * One row of the order list; an order as the list request returns it.
 */
public class OrderListBean extends OrderBean {
}
