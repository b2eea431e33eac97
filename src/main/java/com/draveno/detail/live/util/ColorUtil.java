package com.draveno.detail.live.util;

import android.graphics.Color;

/**
 * Colours of the whiteboard: "#rrggbb" text to a colour and a colour to its r, g, b parts.
 */
public class ColorUtil {

    /**
     * Adds a leading "#" when absent, so "ff0000" and "#ff0000" give the same red; null or
     * unparseable text is caught and gives black.
     */
    public static int hex2Int(String hex) {
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Alpha is dropped: 0x80FF8000 gives {255, 128, 0}.
     */
    public static int[] int2Rgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
