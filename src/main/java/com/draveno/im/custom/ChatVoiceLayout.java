/*
 * Sizes a voice-message bubble from its duration in seconds: setDuration stores the value and asks
 * for a new layout, and onMeasure turns it into an exact width capped by the space the parent
 * offers.
 */
package com.draveno.im.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.draveno.common.utils.DpUtil;

/**
 * The bubble of a voice message: the longer the message, the wider the bubble (up to 60 s).
 */
public class ChatVoiceLayout extends FrameLayout {
    private int mDuration;

    public ChatVoiceLayout(Context context) {
        super(context);
    }

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        mDuration = duration;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec);
        // The width is 60dp plus 3dp per second, with the duration clamped to 0..60: 10 s gives
        // 90dp, 60 s or more gives 240dp, and a negative duration gives 60dp.
        int width = DpUtil.dp2px(60) + DpUtil.dp2px(3) * Math.min(60, Math.max(0, mDuration));
        // A spec size of 0 gives no usable limit, so the computed width is kept uncapped.
        if (max > 0) {
            width = Math.min(width, max);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
