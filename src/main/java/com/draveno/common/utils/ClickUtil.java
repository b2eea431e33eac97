/*
 * Throttles taps with one shared timestamp, so any accepted click or long click restarts the
 * waiting window for both checks.
 */
package com.draveno.common.utils;

public class ClickUtil {
    private static long sLastClickTime;

    /**
     * @return 是否可以执行单击事件
     */
    public static boolean canClick() {
        long time = System.currentTimeMillis();
        // A refused call keeps the old timestamp; e.g. clicks at 0, 300 and 600 ms pass only at 0
        // and 600.
        if (time - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = time;
        return true;
    }

    /**
     * @return 是否可以执行长按事件
     */
    public static boolean canLongClick() {
        long time = System.currentTimeMillis();
        if (time - sLastClickTime < 1000) {
            return false;
        }
        sLastClickTime = time;
        return true;
    }

}
