/*
 * Converts dp to pixels using the display density from the app context in
 * CommonAppContext.sInstance, or reads a dimension resource as pixels.
 */
package com.draveno.common.utils;

import android.content.Context;

import com.draveno.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(float dpVal) {
        float scale = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 2 dp at density 2.75 is 5.5 + 0.5 = 6.0,
        // so 6.
        return (int) (dpVal * scale + 0.5f);
    }

    public static int dp2px(int dpVal) {
        return dp2px((float) dpVal);
    }

    public static int dp2pxResource(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
