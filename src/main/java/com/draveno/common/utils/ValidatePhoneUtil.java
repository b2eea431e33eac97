/*
 * matches() needs the whole string to fit, so spaces, dashes or a +86 prefix fail.
 */
package com.draveno.common.utils;

public class ValidatePhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9.
     */
    public static boolean validateMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
