/*
 * Keeps its checked state in mChecked and shows it by drawing the drawable stored for that state
 * and setting View's selected flag, so selectors keyed on the selected state follow it too. A
 * click goes through performClick(), which throttles, flips the state unless an OnClickListener is
 * set, runs the normal click handling and then reports the state. toggle() flips and reports
 * without any throttling, while setChecked() changes the state silently. mPosition and mObj are
 * plain tags for the code that owns the view.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A tappable image that toggles between an unchecked (0) and a checked (1) drawable, unless a
 * click listener of its own decides the state. Taps closer together than the limit click time are
 * ignored; each accepted tap tells the OnCheckClickListner the state.
 */
public class CheckImageView extends AppCompatImageView implements Checkable {
    public static final int UNCHECKED = 0;
    public static final int CHECKED = 1;

    /**
     * Keyed by UNCHECKED and CHECKED; if the current state has no drawable, refeshUI() leaves the
     * current image in place.
     */
    private final SparseArray<Drawable> mDrawables = new SparseArray<>();
    private boolean mChecked;
    private int mLimitClickTime;
    /**
     * Stays 0 until the first accepted tap, so the first tap is never throttled.
     */
    private long mLastClickTime;
    private int mPosition;
    private Object mObj;
    private OnCheckClickListner mOnCheckClickListner;

    public CheckImageView(Context context) {
        super(context);
        // Clickable by default, so a tap reaches performClick() even without an OnClickListener.
        setClickable(true);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * @param state UNCHECKED or CHECKED
     */
    public void addDrawable(Drawable drawable, int state) {
        mDrawables.put(state, drawable);
        refeshUI();
    }

    public boolean isHaveDrawable() {
        return mDrawables.size() > 0;
    }

    public Drawable getImageDrawable(int state) {
        return mDrawables.get(state);
    }

    /**
     * Shows the drawable of the current state.
     */
    public void refeshUI() {
        Drawable drawable = mDrawables.get(mChecked ? CHECKED : UNCHECKED);
        if (drawable != null) {
            // Clearing first forces a refresh, because ImageView ignores setting the same Drawable
            // object again.
            setImageDrawable(null);
            setImageDrawable(drawable);
        }
        setSelected(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refeshUI();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Flips the state and tells the OnCheckClickListner.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
        observer();
    }

    /**
     * @param limitClickTime ms that must pass between two accepted taps
     */
    public void setLimitClickTime(int limitClickTime) {
        mLimitClickTime = limitClickTime;
    }

    public void setCheckClickListner(OnCheckClickListner onCheckClickListner) {
        mOnCheckClickListner = onCheckClickListner;
    }

    /**
     * Tells the listener the current state.
     */
    public void observer() {
        if (mOnCheckClickListner != null) {
            mOnCheckClickListner.onCheckClick(this, mChecked);
        }
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        // With a limit of 500 ms, taps at 1000 ms and 1300 ms let the second through this check
        // only if 300 were not below 500; here it is swallowed yet returns true, so it counts as
        // handled with no state change and no report.
        if (mLimitClickTime > 0 && mLastClickTime != 0 && now - mLastClickTime < mLimitClickTime) {
            return true;
        }
        mLastClickTime = now;
        // A view with its own click listener is checked by that listener's code.
        if (!hasOnClickListeners()) {
            setChecked(!mChecked);
        }
        // Listeners set with setOnClickListener run before the state is reported, so a listener
        // can call setChecked() and observer() then reports the state it chose.
        boolean handled = super.performClick();
        observer();
        return handled;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public Object getObj() {
        return mObj;
    }

    public void setObj(Object obj) {
        mObj = obj;
    }

    public interface OnCheckClickListner {
        void onCheckClick(CheckImageView view, boolean checked);
    }
}
