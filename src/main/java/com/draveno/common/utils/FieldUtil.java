/*
 * Parses trimmed text into an Integer or Long, giving null instead of throwing.
 */
package com.draveno.common.utils;

public class FieldUtil {

    /**
     * @return the number, or null when the text is not one
     */
    public static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Long parseLong(String s) {
        try {
            return Long.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
