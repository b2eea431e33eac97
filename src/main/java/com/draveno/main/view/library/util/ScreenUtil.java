/*
 * Converts dp to pixels by the system display density, rounded to nearest: 44 dp at density 2.625
 * gives 116.
 */
package com.draveno.main.view.library.util;

import android.content.res.Resources;

/**
 * Screen size conversions.
 */
public class ScreenUtil {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
