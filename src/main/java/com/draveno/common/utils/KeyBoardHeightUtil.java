/*
 * Runs on every global layout pass of the parent view and treats the gap between the visible
 * window frame's bottom and the root view's height as the keyboard. start and release must be
 * paired, since the registration holds this object and through it the activity.
 */
package com.draveno.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.draveno.common.interfaces.KeyBoardHeightChangeListener;

/**
 * Watches the visible part of the window and reports the soft keyboard's height when it changes.
 */
public class KeyBoardHeightUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity mActivity;
    private final View mParent;
    private final KeyBoardHeightChangeListener mListener;
    private final Rect mRect = new Rect();
    /**
     * A measured height is never below 0, so -1 makes the first layout pass always report.
     */
    private int mLastHeight = -1;

    public KeyBoardHeightUtil(Activity activity, View parent, KeyBoardHeightChangeListener listener) {
        mActivity = activity;
        mParent = parent;
        mListener = listener;
    }

    public void start() {
        mParent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        mParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        mParent.getWindowVisibleDisplayFrame(mRect);
        int screenHeight = mParent.getRootView().getHeight();
        int statusBarHeight = mRect.top;
        // Example: root height 2340 and a visible frame ending at 1400 give 940; max keeps the
        // value at 0 if the frame reaches past the root.
        int keyBoardHeight = Math.max(screenHeight - mRect.bottom, 0);
        // While the activity is finishing nothing is reported and mLastHeight stays unchanged.
        if (keyBoardHeight != mLastHeight && !mActivity.isFinishing()) {
            mLastHeight = keyBoardHeight;
            mListener.onKeyBoardHeightChanged(statusBarHeight, keyBoardHeight);
        }
    }
}
