/*
 * Null-tolerant view helpers: most of them return quietly on a null view, so callers can pass
 * views a layout may lack. addToViewGroup uses removeToParent to detach a view before adding it
 * again, since a view can have only one parent.
 */
package com.draveno.common.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil {

    public static void setVisibility(View view, int visibility) {
        // Only a real change reaches setVisibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setEditextEnable(EditText editText, boolean enable) {
        if (editText == null) {
            return;
        }
        // Focus, touch focus, cursor and enabled state change together, so the field neither takes
        // input nor looks editable.
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setCursorVisible(enable);
        editText.setEnabled(enable);
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * @return the view's tag when it is of the given type, otherwise null
     */
    public static <T> T getTag(View view, Class<T> cls) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        // isInstance is false for a null tag, so a missing tag and a tag of another type both give
        // null.
        if (cls.isInstance(tag)) {
            return cls.cast(tag);
        }
        return null;
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void removeToParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Adds the view at index, first taking it from a former parent; does nothing if it is already there.
     */
    public static void addToViewGroup(ViewGroup viewGroup, View view, int index) {
        // When the view already belongs to viewGroup, it keeps its current position and index is
        // ignored.
        if (viewGroup == null || view == null || view.getParent() == viewGroup) {
            return;
        }
        removeToParent(view);
        // An index outside 0..childCount appends at the end. With 3 children, -1 or 5 both add the
        // view as the fourth child, and 3 does the same through addView(view, 3).
        if (index < 0 || index > viewGroup.getChildCount()) {
            viewGroup.addView(view);
        } else {
            viewGroup.addView(view, index);
        }
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged; setLayoutParams is called so the
        // new height triggers a layout.
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * @return whether the touch lies inside the view on screen
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Edges count as inside: a 50x40 view at screen (100, 200) accepts raw x from 100 to 150
        // and y from 200 to 240. The view must not be null.
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
                || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
