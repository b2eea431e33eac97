/*
 * Null-tolerant string helpers for comparing, trimming, parsing and formatting numbers, and
 * building the MD5 request signature with MD5Util and SIGN_KEY. The parsing helpers never throw;
 * they answer 0 or the input text instead.
 */
package com.draveno.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StringUtil {
    /**
     * Key appended to the signed parameters; the server holds the same one.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /**
     * Urls come from the server encoded; DecryptUtil turns them back.
     */
    public static String decryptUrl(String url) {
        return DecryptUtil.decrypt(url);
    }

    /**
     * @return the number without trailing zeros, e.g. 5.0 as "5" and 2.50 as "2.5"
     */
    public static String getFormatFloat(double value) {
        // Going through String.valueOf keeps the short decimal form, so 0.1 stays 0.1.
        // toPlainString avoids exponents: 100.0 strips to 1E+2 but prints as 100. NaN or infinity
        // make the BigDecimal constructor throw NumberFormatException.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * @return the number in the text without trailing zeros; the text itself when it is no number
     */
    public static String getFormatFloat(String value) {
        try {
            // Null, non-numeric text, or text such as "NaN" that the double overload rejects all
            // end in the catch and return the input unchanged, null included.
            return getFormatFloat(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static String format2(double value) {
        // Locale.US pins the decimal point, so 3.1 gives "3.10" whatever the device language.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Joins the parts; a null part counts as empty.
     */
    public static String contact(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static String getNotNullString(String s) {
        return s == null ? "" : s;
    }

    public static String getNotNullTrimString(String s) {
        return s == null ? "" : s.trim();
    }

    public static boolean isInt(String s) {
        // Checks for digits only, not range: "99999999999" passes here, yet toInt returns 0 for
        // it. A leading + fails here, though parseInt accepts it.
        return s != null && s.matches("-?\\d+");
    }

    public static int toInt(String s) {
        try {
            // Null, non-numeric or out-of-range text gives 0, the same as a real 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * MD5 of "k1=v1&k2=v2&...&" for the named keys in the given order, followed by the sign key.
     */
    public static String createSign(Map<String, Object> params, String... keys) {
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            // Keys are signed in the order given, and a missing or null value still adds "key=&".
            // For uid 5 and token ab with keys uid, token, the hashed text is "uid=5&token=ab&"
            // followed by SIGN_KEY.
            Object value = params.get(key);
            builder.append(key).append("=").append(value == null ? "" : value).append("&");
        }
        builder.append(SIGN_KEY);
        return MD5Util.getMD5(builder.toString());
    }

    /**
     * A unique name for a file to upload.
     */
    public static String generateFileName() {
        // Millisecond time, an underscore, then the 32 hex digits of a random UUID with its dashes
        // removed.
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
