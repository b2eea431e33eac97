// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.utils.StringUtils (not served on Maven
// Central): only the member the app calls.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
