/*
 * String keys for four events: coin change, recording button, clear focus and recording state.
 */
package com.draveno.detail.live.test.busniess;

public class Event {
    public static final String COIN_CHANGE = "coin_change";
    public static final String RECORDDING_BUTTON="recordding_button";
    public static final String CLEAR_FOCUS="clear_focus";
    public static final String IS_RECORDDING = "is_recordding";
}
