/*
 * A plain view that moves to a given point by turning the point's coordinates into translation
 * offsets; it adds no drawing of its own.
 */
package com.draveno.shop.widet;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PointView extends View {

    public PointView(Context context) {
        super(context);
    }

    private  PointF mPointF;

    public PointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the point and applies its x and y as translation from the laid-out position; a null
     * point throws.
     */
    public void setMPointF(PointF pointF) {
        mPointF=pointF;
        setTranslationX(mPointF.x);
        setTranslationY(mPointF.y);
    }
}
