/*
 * Maps each input character through a fixed alphabet to the character just before it, writing into
 * one static builder that is reused across calls.
 */
package com.draveno.common.utils;

import android.text.TextUtils;

public class DecryptUtil {

    private static final String KEY = "1ecxXyLRB.COdrAi:q09Z62ash-QGn8VFNIlb=fM/D74WjS_EUzYuw?HmTPvkJ3otK5gp&";
    private static StringBuilder sStringBuilder;

    public static String decrypt(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        if (sStringBuilder == null) {
            sStringBuilder = new StringBuilder();
        }
        // The builder is shared, so output from an earlier call must be cleared first.
        sStringBuilder.delete(0, sStringBuilder.length());
        int codeLength = code.length();
        for (int i = 0; i < codeLength; i++) {
            // A character not found in KEY adds nothing, so output can be shorter than input; a
            // match at index 5 appends the character at index 4.
            for (int j = 0; j < KEY.length(); j++) {
                if (code.charAt(i) == KEY.charAt(j)) {
                    int index = j - 1;
                    // A match at index 0 wraps around to the last KEY character.
                    if (index < 0) {
                        sStringBuilder.append(KEY.charAt(KEY.length() - 1));
                    } else {
                        sStringBuilder.append(KEY.charAt(index));
                    }
                }
            }
        }
        return sStringBuilder.toString();
    }
}
