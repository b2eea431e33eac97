/*
 * Keeps one lazily created instance, created under the class lock, holding a push registration id
 * and a resumed flag. resumePush sets the flag, and logout clears both; each writes a log line.
 */
package com.draveno.im.utils;

import com.draveno.common.utils.L;

/**
 * Push registration of this install. No push service runs on this host, so no registration id is
 * ever handed out; the state only records whether pushing is resumed or the session signed out.
 */
public class ImPushUtil {

    private static ImPushUtil sInstance;

    /**
     * Starts empty and is only ever reassigned to empty by logout, so getPushID never returns
     * null.
     */
    private String mPushID = "";
    private boolean mResumed;

    public static synchronized ImPushUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImPushUtil();
        }
        return sInstance;
    }

    /**
     * Registration id sent to the backend with logins; empty while no push service registered.
     */
    public String getPushID() {
        return mPushID;
    }

    public void resumePush() {
        mResumed = true;
        L.e("ImPushUtil", "resumePush");
    }

    public void logout() {
        mResumed = false;
        mPushID = "";
        L.e("ImPushUtil", "logout");
    }
}
