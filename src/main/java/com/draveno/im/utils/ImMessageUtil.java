/*
 * Holds one lazily created instance, created under the class lock, with a signed-in flag;
 * logoutImClient only clears that flag and writes a log line.
 */
package com.draveno.im.utils;

import com.draveno.common.utils.L;

/**
 * The IM client session of the signed-in user.
 */
public class ImMessageUtil {

    private static ImMessageUtil sInstance;

    private boolean mLoggedIn;

    public static synchronized ImMessageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImMessageUtil();
        }
        return sInstance;
    }

    public void logoutImClient() {
        mLoggedIn = false;
        L.e("ImMessageUtil", "logoutImClient");
    }
}
