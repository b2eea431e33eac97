/*
 * With sharing on, turns down a touch gesture whose first DOWN lands outside every visible child.
 * It returns false so the gesture goes to whatever view or window is behind. Touches on children,
 * and all touches with sharing off, dispatch as usual.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that, with sharing on, lets touches on its empty part through: a tap that hits none of
 * its children is not consumed, so the window behind (or the dialog's outside-touch) gets it.
 */
public class TouchEventFrameLayout extends FrameLayout {
    private boolean mEableShare;

    public TouchEventFrameLayout(Context context) {
        super(context);
    }

    public TouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEableShare(boolean eableShare) {
        mEableShare = eableShare;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN is checked: once a DOWN is refused, the rest of that gesture is not sent to
        // this view.
        if (mEableShare && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !hitsChild(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean hitsChild(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the children's layout bounds in this frame's coordinates, so translation or
            // scale on a child is not counted; invisible and gone children never count as hit.
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }
}
