/*
 * Sign-out hook; onLogout hands two fixed strings to L.e and does nothing more.
 */
package com.draveno.common.utils;

/**
 * Analytics hooks. The UMeng SDK is not part of this build, so a sign-out is only logged.
 */
public class UMengUtil {

    public static void onLogout() {
        L.e("UMengUtil", "onLogout");
    }
}
