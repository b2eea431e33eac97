/*
 * Holds the event key posted when an order's status changes.
 */
package com.draveno.shop.event;

/**
 * 订单状态
 */

public class Event {
    public static final String ORDER_CHANGE = "order_change";//有订单状态发生变化
}
