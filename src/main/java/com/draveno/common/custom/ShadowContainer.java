/*
 * Sets a 4 dp elevation on creation, converted to pixels by screen density (12 px at density 3).
 * The one-argument constructor goes through the two-argument one, so both set it.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow under its content through its elevation.
 */
public class ShadowContainer extends FrameLayout {

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(getResources().getDisplayMetrics().density * 4);
    }
}
