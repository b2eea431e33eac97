/*
 * String keys for LiveEventBus channels. LoginHelper posts true on LOGIN once a successful login
 * has been stored.
 */
package com.draveno.main.event;

public class MainEvent {
    public final static String LOGIN = "login";
    /**
     * 打开私信
     */
    public final static String OPEN_MSG = "open_msg";

    /**
     * 一键巩固
     */
    public final static String OPEN_ONE_KEY = "open_one_key";
    /**
     * 记录答案
     */
    public final static String RECORD_ANSWER = "record_answer";
    /**
     * 非特权用户
     */
    public static final String NO_VIP = "no_vip";
}
