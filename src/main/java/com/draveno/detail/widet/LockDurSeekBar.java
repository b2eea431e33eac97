/*
 * A LockSeekBar with one setter that turns a duration in seconds into a lock state and a limit.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LockSeekBar whose max is the media length in seconds, so the lock is set as a duration.
 */
public class LockDurSeekBar extends LockSeekBar {

    public LockDurSeekBar(Context context) {
        super(context);
    }

    public LockDurSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Locks at the given second; -1 (or any value below 1) unlocks.
     */
    public void setLockDurcation(int seconds) {
        // The lock flag is set first; for 0 or below, the previous limit is left as it was.
        setLock(seconds > 0);
        if (seconds > 0) {
            setLimitProgress(seconds);
        }
    }
}
