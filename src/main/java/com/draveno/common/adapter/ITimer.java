/*
 * Countdown contract that TimeAdapter reads and writes each second.
 */
package com.draveno.common.adapter;

/**
 * An item with a countdown, in seconds.
 */
public interface ITimer {
    int getTime();

    void setTime(int time);
}
