/*
 * Order state codes: cancelled -1, waiting for payment 0, paid 1, completed 2.
 */
package com.draveno.shop.business;

/**
 * 自定义状态
 *
 */
public class State {
    public static final int ORDER_CANCLED = -1;//已取消
    public static final int ORDER_WAIT_PAY = 0;//待付款
    public static final int ORDER_PAYED = 1;//已付款
    public static final int ORDER_COMPELETED = 2;//已完成
}
