/*
 * Forces its measured width to an exact share of a given width, targetWidth / spanCount, and
 * leaves height to the normal LinearLayout measure. Both setters request a new layout so a change
 * shows at once.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row that sizes itself to one span of a grid: targetWidth / spanCount wide.
 */
public class MyLinearLayout2 extends LinearLayout {
    private int mSpanCount = 1;
    private int mTargetWidth;

    public MyLinearLayout2(Context context) {
        super(context);
    }

    public MyLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanCount(int spanCount) {
        // Clamped to at least 1 so the division in onMeasure never divides by zero.
        mSpanCount = Math.max(spanCount, 1);
        requestLayout();
    }

    public void setTargetWidth(int targetWidth) {
        mTargetWidth = targetWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no target set (0 or less) the parent's width spec is used unchanged; for example,
        // target 1080 with span 4 gives exactly 270 px.
        if (mTargetWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTargetWidth / mSpanCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
