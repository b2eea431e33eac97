/*
 * An AppCompatCheckBox that adds nothing of its own; its three constructors only hand the context,
 * attributes and default style through, so it inflates from XML exactly like the base class.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A CheckBox whose state shows through its compound drawables.
 */
public class DrawableCheckBox extends AppCompatCheckBox {

    public DrawableCheckBox(Context context) {
        super(context);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
