/*
 * Wraps Glide loads of a url, a file or a resource id into an ImageView. Each load is guarded by
 * canLoad, which drops it when the context or view is null or the activity is finishing or
 * destroyed. Each load starts a request from Glide.with(context), so the request is tied to that
 * context.
 */
package com.draveno.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images into views with Glide.
 */
public class ImgLoader {

    /**
     * Glide refuses a destroyed activity; such a load is dropped.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        // Only an Activity can be checked for finishing or destroyed; any other context, such as
        // the application, always passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void display(Context context, String url, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void display(Context context, File file, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(file).into(imageView);
        }
    }

    public static void display(Context context, int res, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(res).into(imageView);
        }
    }

    /**
     * @param placeholder shown while loading and when the url fails
     */
    public static void display(Context context, String url, ImageView imageView, int placeholder) {
        if (canLoad(context, imageView)) {
            // The same placeholder covers both the loading and the failed state, so a failed url
            // looks the same as one still loading.
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }
}
