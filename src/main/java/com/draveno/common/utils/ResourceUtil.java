/*
 * Resolves colours, drawables and asset fonts against the application context in
 * CommonAppContext.sInstance, which must be set before any call made without a Context. Cached
 * drawables sit in one static map keyed by resource id; getDrawable fills it and clearDrawable
 * empties it.
 */
package com.draveno.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.draveno.common.CommonAppContext;

/**
 * Colours, drawables and fonts; drawables asked for with cache=true are kept until clearDrawable.
 */
public class ResourceUtil {
    /**
     * Cached drawables are shared: every caller with cache=true gets the same instance, so a
     * bounds or state change made by one shows for all.
     */
    private static final SparseArray<Drawable> sDrawableCache = new SparseArray<>();

    public static int getColor(int id) {
        return getColor(CommonAppContext.sInstance, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * @param cache keep the drawable so the next call returns the same one
     * @return the drawable with its bounds set to its intrinsic size
     */
    public static Drawable getDrawable(int id, boolean cache) {
        // A cache miss, or cache=false, loads a fresh drawable; a null from ContextCompat is
        // returned without being cached.
        Drawable drawable = cache ? sDrawableCache.get(id) : null;
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(CommonAppContext.sInstance, id);
            if (drawable == null) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (cache) {
                sDrawableCache.put(id, drawable);
            }
        }
        return drawable;
    }

    public static void clearDrawable(int... ids) {
        for (int id : ids) {
            sDrawableCache.remove(id);
        }
    }

    /**
     * @param path font file under assets
     */
    public static Typeface getTypeFace(Context context, String path) {
        // A missing or unreadable font asset makes createFromAsset throw, and the default typeface
        // is returned instead.
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
