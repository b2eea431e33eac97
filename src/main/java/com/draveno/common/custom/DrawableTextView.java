/*
 * Swaps one compound drawable at a time. Each public setter passes its side's index to
 * setDrawable, which reads the current four drawables, replaces that one slot and sets all four
 * back, so the other sides stay as they were.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose four compound drawables can be set one by one.
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Slot indices in the order getCompoundDrawables returns them: left, top, right, bottom.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setDrawable(int index, Drawable drawable) {
        // setCompoundDrawables draws each drawable within its current bounds, so one that was
        // never sized gets its intrinsic size here; a null drawable simply clears that side.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        drawables[index] = drawable;
        setCompoundDrawables(drawables[LEFT], drawables[TOP], drawables[RIGHT], drawables[BOTTOM]);
    }

    public void setLeftDrawable(Drawable drawable) {
        setDrawable(LEFT, drawable);
    }

    public void setTopDrawable(Drawable drawable) {
        setDrawable(TOP, drawable);
    }

    public void setRightDrawable(Drawable drawable) {
        setDrawable(RIGHT, drawable);
    }

    public void setBottomDrawable(Drawable drawable) {
        setDrawable(BOTTOM, drawable);
    }
}
