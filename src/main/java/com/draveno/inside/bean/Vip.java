/*
 * Carries one protected string field that subclasses and classes in the same package can read and
 * set.
 */
package com.draveno.inside.bean;

public class Vip {
    //VIP价格
    protected String price;
}
