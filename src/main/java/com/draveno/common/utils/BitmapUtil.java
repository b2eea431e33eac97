/*
 * Decodes a drawable resource and scales it to a requested size; zoomDrawable wraps that result as
 * a square BitmapDrawable with its bounds already set.
 */
package com.draveno.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    /**
     * @return the drawable resource as a bitmap scaled to width x height
     */
    public static Bitmap thumbImageWithMatrix(Resources resources, int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(resources, resId);
        // decodeResource gives null for a resource it cannot decode as a bitmap, such as a vector
        // drawable, and a blank transparent bitmap of the size is returned instead. Math.max keeps
        // both sides at least 1, since createBitmap rejects 0. A width of 0 gives a bitmap 1 pixel
        // wide.
        if (source == null) {
            return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(source, Math.max(width, 1), Math.max(height, 1), true);
    }

    /**
     * @return the drawable resource scaled to a size x size square
     */
    public static Drawable zoomDrawable(Resources resources, int resId, int size) {
        BitmapDrawable drawable = new BitmapDrawable(resources, thumbImageWithMatrix(resources, resId, size, size));
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
