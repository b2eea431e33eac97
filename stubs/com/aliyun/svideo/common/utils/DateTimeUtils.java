// Stand-in for the Aliyun svideo demo module's com.aliyun.svideo.common.utils.DateTimeUtils (a
// source module, not published): date formatting.
package com.aliyun.svideo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /** Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone. */
    public static String getDateTimeFromMillisecond(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millisecond));
    }
}
