/*
 * A seek bar that, while locked, holds back touches at or past a fraction of its width and tells a
 * listener whether progress has crossed that fraction. Touches go through onTouchEvent, which asks
 * lockEvent whether the touch lies past the lock scale. Progress changes go through the listener
 * installed in init, which forwards them and calls needLock. setLimitProgress or setLimitScale set
 * the scale that both paths read, and setLock switches the check on or off.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class LockSeekBar extends AppCompatSeekBar {

    private boolean mIsLock;
    /**
     * Fraction of the bar at which the lock starts; it stays 0 until set, and at 0 lockEvent never
     * intercepts.
     */
    private double mLockScale;
    private OnLockSeekChangeListner mOnLockSeekChangeListner;

    public LockSeekBar(Context context) {
        super(context);
        init(context);
    }

    public LockSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setBackground(null);
        // The bar's own change listener is used here, so callers register through
        // setOnLockSeekChangeListner; a later setOnSeekBarChangeListener call would replace this
        // forwarding.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mOnLockSeekChangeListner != null) {
                    mOnLockSeekChangeListner.onProgressChanged(seekBar,
                            progress, fromUser);
                    float max = LockSeekBar.this.getMax();
                    // Stops a division by zero when max is 0; needLock is then not reported.
                    if (max <= 0 || progress < 0) {
                        return;
                    }
                    // Example: progress 60 of max 100 gives 0.6, so with a scale of 0.5 and the
                    // lock on, needLock(true) is reported.
                    float curProgreess = (float) progress / max;
                    if (mIsLock && curProgreess >= mLockScale) {
                        mOnLockSeekChangeListner.needLock(true);
                    } else if (mIsLock && curProgreess < mLockScale) {
                        mOnLockSeekChangeListner.needLock(false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnLockSeekChangeListner != null) {
                    mOnLockSeekChangeListner.onStartTrackingTouch(seekBar);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnLockSeekChangeListner != null) {
                    mOnLockSeekChangeListner.onStopTrackingTouch(seekBar);
                }
            }
        });


    }

    public void setOnLockSeekChangeListner(
            OnLockSeekChangeListner onLockSeekChangeListner) {
        this.mOnLockSeekChangeListner = onLockSeekChangeListner;
    }

    public void setLimitProgress(float limitProgress) {
        float max = this.getMax();
        if (max <= 0) {
            return;
        }
        // Turns an absolute progress into a fraction, for example 30 of max 120 gives 0.25; it
        // reads the current max, so set max before calling this.
        this.mLockScale = limitProgress / max;
    }

    /**
     * 设置锁定的进度比例
     *
     * @param scale 必须需要0-1
     */
    public void setLimitScale(double scale) {
        // A scale of zero or below is ignored and the previous scale is kept.
        if (scale <= 0) {
            return;
        }
        mLockScale = scale;
    }


    public interface OnLockSeekChangeListner extends OnSeekBarChangeListener {
        /**
         * 拖拽到限制的进度
         *
         * @param isCanSeek 不能拖的状态
         */
        void needLock(boolean isCanSeek);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsLock) {
            if (lockEvent(event)) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // End the drag without moving the thumb into the locked part.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.onTouchEvent(cancel);
                    cancel.recycle();
                    return handled;
                }
                // Returning false keeps down and move events in the locked part away from the base
                // class, so the thumb does not move there.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setLock(boolean isLock) {
        if (mIsLock != isLock) {
            this.mIsLock = isLock;
        }
    }

    /**
     * 拦截事件
     *
     * @param event 触摸事件
     * @return true 代表拦截
     */
    private boolean lockEvent(MotionEvent event) {
        double width = LockSeekBar.this.getWidth();
        double locationX = (double) event.getX();
        // Touch x as a fraction of the view width, for example x 300 on width 400 gives 0.75;
        // padding is not subtracted.
        double curV = locationX / width;
        // getAction keeps pointer-index bits, so secondary-pointer actions fall to default and are
        // not intercepted.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (mLockScale > 0.0 && curV >= mLockScale) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
