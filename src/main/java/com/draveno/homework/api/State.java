/*
 * Integer codes for homework status; 0 to 2 also select the list endpoint in
 * HomeworkAPI.getHomeworkList.
 */
package com.draveno.homework.api;

public class State {
    //待完成
    public static final int STATE_WAIT = 0;
    //已完成
    public static final int STATE_COMPELETE = 1;
    //已超时
    public static final int STATE_TIME_OUT = 2;

    public static final int STATE_APPROVED = 3;
}
