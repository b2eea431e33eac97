package com.draveno.im.utils;

/**
 * The push channel's registration. Written provisionally by the login part for MainAPI's login
 * calls (the main shell's part owns this class); no push service runs here, so no id is
 * registered and an empty one is sent.
 */
public class ImPushUtil {

    private static ImPushUtil sInstance;

    private String mPushID = "";

    public static ImPushUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImPushUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImPushUtil();
                }
            }
        }
        return sInstance;
    }

    public String getPushID() {
        return mPushID;
    }
}
