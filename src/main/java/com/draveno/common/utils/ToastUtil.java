package com.draveno.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.draveno.common.CommonAppContext;

/**
 * Short toasts; empty texts are not shown.
 */
public class ToastUtil {

    public static void show(String s) {
        if (TextUtils.isEmpty(s) || CommonAppContext.sInstance == null) {
            return;
        }
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }

    public static void show(int res) {
        if (CommonAppContext.sInstance != null) {
            show(CommonAppContext.sInstance.getString(res));
        }
    }
}
