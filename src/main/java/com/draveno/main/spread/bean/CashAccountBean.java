package com.draveno.main.spread.bean;

/**
 * A cash-out account of the user.
 */
public class CashAccountBean {
}
