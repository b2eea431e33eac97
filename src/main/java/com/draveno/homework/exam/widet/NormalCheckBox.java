/*
 * A check box that reports its new checked state to one listener of its own interface whenever
 * toggle() flips it; setChecked alone does not notify this listener.
 */
package com.draveno.homework.exam.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class NormalCheckBox extends AppCompatCheckBox {
    public NormalCheckBox(Context context) {
        super(context);
    }

    public NormalCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void toggle() {
        super.toggle();
        // isChecked() is read after super.toggle(), so the listener receives the flipped value;
        // with no listener set, the toggle happens silently.
        if (mOnNewCheckedListner!=null){
            mOnNewCheckedListner.onCheckedChanged(this,isChecked());
        }
    }


    private OnNewCheckedListner mOnNewCheckedListner;

    public void setOnNewCheckedListner(OnNewCheckedListner onNewCheckedListner) {
        mOnNewCheckedListner = onNewCheckedListner;
    }

    public interface OnNewCheckedListner {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
