/*
 * Formats the current time with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. Locale.CHINA fixes the output so it does not follow the device locale.
 * getCurTimeString gives 17 digits with no separators.
 */
package com.draveno.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * @return now as yyyyMMddHHmmssSSS, used in file names
     */
    public static String getCurTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * @return now as yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
