// Stand-in for Tencent COS's string helper (com.tencent.qcloud:cosxml; not served), which the app
// also uses outside uploads.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
