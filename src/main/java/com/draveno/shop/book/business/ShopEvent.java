/*
 * String constants named as shop event keys for order statement, order notification and address
 * change events.
 */
package com.draveno.shop.book.business;

public class ShopEvent {
   public static final String ORDER_ORDER_STATEMENT="OrderStatement";
   public static final String ODRER_NOTIFY="odrer_notify";
   public static final String ADDRESS_CHANGE="address_change";
}
