/*
 * Shows one of three fixed captions over a matching background colour. setChecked picks the pair
 * by state 1 to 3 and remembers the state for getCheck.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The raise-hand button of the small-class room, with three states: 1 raise a hand, 2 waiting
 * (cancel the request), 3 on stage (step down).
 */
public class ThreeCheckImageView extends AppCompatTextView {
    /**
     * WORDS and COLORS are both indexed by state minus one, so they must keep the same length and
     * order.
     */
    private static final String[] WORDS = {"举手", "取消举手", "下台"};
    private static final int[] COLORS = {0xFF2E7D32, 0xFFF9A825, 0xFFC62828};
    private int mCheck;

    public ThreeCheckImageView(Context context) {
        this(context, null);
    }

    public ThreeCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        // Starting at state 1 means getCheck never returns 0 from a constructed view.
        setChecked(1);
    }

    public void setChecked(int check) {
        // Out-of-range states are ignored, so the previous state, text and colour remain.
        if (check < 1 || check > 3) {
            return;
        }
        mCheck = check;
        setText(WORDS[check - 1]);
        setBackgroundColor(COLORS[check - 1]);
    }

    public int getCheck() {
        return mCheck;
    }
}
