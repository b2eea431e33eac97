/*
 * A FrameLayout that hides itself (GONE) when it has no children and shows itself (VISIBLE) when
 * it has at least one. The check runs only after the two overridden calls, addView(View) and
 * removeView(View), so other ways of adding or removing children leave the visibility as it was.
 */
package com.draveno.detail.live.smallclass.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自动隐藏的FrameLayout
 */
public class GoneFrameLayout extends FrameLayout {

    public GoneFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GoneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        checkChild();
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        checkChild();
    }

    private void checkChild() {
        // The child count cannot be negative, so this test matches only an empty layout, which
        // then takes no space.
        if (this.getChildCount() <= 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

}
