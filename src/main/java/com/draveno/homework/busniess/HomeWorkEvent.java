/*
 * Holds the event key string for a change in homework state.
 */
package com.draveno.homework.busniess;

public class HomeWorkEvent {
    //作业状态改变
    public static final String HOME_WORK_STATE_EVENT   = "fresh_homework";
}
