// Stand-in for Mob SecVerify (carrier one-key login), which is not served. There is no carrier
// gateway on this host, so pre-verification and verification always fail through their callbacks
// (posted to the main looper, as the SDK answers asynchronously); nobody is signed in.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

public class SecVerify {

    private static final String NOT_AVAILABLE = "One-key login is not available on this host";

    /**
     * Only stored: nothing here reads them, whereas the SDK uses them to style and build its
     * authorization page.
     */
    private static UiSettings sUiSettings;
    private static String sAdapterName;

    public static void preVerify(final PreVerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(NOT_AVAILABLE));
            }
        });
    }

    public static void setUiSettings(UiSettings settings) {
        sUiSettings = settings;
    }

    /**
     * Names the authorization page adapter; the class is not loaded because the page never opens.
     */
    public static void setAdapterFullName(String className) {
        sAdapterName = className;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
        sAdapterName = adapterClass == null ? null : adapterClass.getName();
    }

    /**
     * No authorization page can be shown, so the page callback is not called and the token
     * callback gets the failure.
     */
    public static void verify(PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tokenCallback.onFailure(new VerifyException(NOT_AVAILABLE));
            }
        });
    }

    /**
     * Closes the authorization page; none is ever open here.
     */
    public static void finishOAuthPage() {
    }
}
