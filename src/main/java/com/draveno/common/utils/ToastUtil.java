/*
 * Shows short toasts through the application context and keeps the last one in sToast so the next
 * call can cancel it first.
 */
package com.draveno.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.draveno.common.CommonAppContext;

/**
 * Shows short toasts; a new one replaces the one still showing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void show(int res) {
        // WordUtil reads the string before show(String) checks the context, so this overload needs
        // CommonAppContext.sInstance to be set.
        show(WordUtil.getString(res));
    }

    public static void show(String s) {
        if (TextUtils.isEmpty(s) || CommonAppContext.sInstance == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
