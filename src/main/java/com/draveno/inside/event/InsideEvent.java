/*
 * Holds shared string keys that name event channels; NotLoginViewProxy observes the GRADE key with
 * Boolean values to decide whether its login prompt can be removed.
 */
package com.draveno.inside.event;

public class InsideEvent {
    /**
     * Used as a channel key carrying Boolean values, not as an id.
     */
    public static final String GRADE ="push_id"  ;
    public static final String MAIN_EVENT = "main_event";
    public static final String USER_EVENT = "user_event";
    public static final String VIP_EVENT = "vip_event";
    public static final String BUY_EVENT = "BuyStateEvent";
    public static final String EXAM_CHECKCHANGE = "exam_checkchange";


    public static final String LIVE_STATE_FRESH = "fresh";
    public static final String ADDRESS_CHANGE = "change_address";//Address change event

    public static final String DELETE_SHOP_CART = "delete_shop_cart";

    public static final String EVENT_TEST  = "test" ;
}
