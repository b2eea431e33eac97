/*
 * Keeps a set of RadioButtons mutually exclusive without a RadioGroup by remembering the one
 * checked button. It also reports the data object stored in each button's tag. Buttons join
 * through addRadioButton, which attaches a shared checked-change listener. When a new button
 * becomes checked, the listener notified for the old selection's data first, and then for the new
 * one. An optional item click listener is forwarded to buttons registered after it is set.
 */
package com.draveno.inside.busniess.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio 帮助类 可绑定数据
 */

public class RadioGroupHelper<T extends IChecker> {
    private List<RadioButton> mRadioButtonList;
    private CompoundButton mCheckCompoundButton;
    private OnItemOnCLickListner mOnItemOnCLickListner;
    private OnDataChangeListner mOnDataChangeListner;
    private android.view.View.OnClickListener mOnClickListener;
    /**
     * Shared by every registered button. It ignores uncheck events, including the ones its own
     * setChecked(false) causes, and re-checks of the current button.
     */
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && buttonView != mCheckCompoundButton) {
                if (mCheckCompoundButton != null) {
                    if (mOnDataChangeListner != null) {
                        IChecker iChecker = getBundData(mCheckCompoundButton);
                        mOnDataChangeListner.onUnCheckedData(iChecker);
                    }
                    // The previous button is always unchecked, so only one button stays checked.
                    mCheckCompoundButton.setChecked(false);
                }
                mCheckCompoundButton = buttonView;
                if (mOnDataChangeListner != null) {
                    IChecker iChecker = getBundData(mCheckCompoundButton);
                    // Only data that does not already report itself as checked triggers
                    // onCheckedData.
                    if (!iChecker.isChecked()) {
                        mOnDataChangeListner.onCheckedData(iChecker);
                    }
                }
            }
        }
    };

    // 返回当前选中按钮的 tag 上绑定的数据
    private T getBundData(CompoundButton compoundButton) {
        if (compoundButton == null) {
            return null;
        }
        // Reads the field, not the argument. Both callers pass mCheckCompoundButton, so this
        // yields the current selection's tag data, or null if the tag is unset.
        Object data = mCheckCompoundButton.getTag();
        if (data != null) {
            return (T) data;
        }
        return null;
    }

    public void addRadioButton(RadioButton radioButton) {
        if (mRadioButtonList == null) {
            mRadioButtonList = new ArrayList<>();
        }
        // Null and already registered buttons are skipped, so no button is wired twice.
        if (mRadioButtonList != null && radioButton != null && !mRadioButtonList.contains(radioButton)) {
            radioButton.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // Buttons added before setOnItemOnCLickListner get no click listener. One instance is
            // created lazily and shared by all later buttons.
            if (mOnItemOnCLickListner != null) {
                if (mOnClickListener == null) {
                    mOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field at click time, so replacing the item listener
                            // reaches buttons already wired.
                            if (mOnItemOnCLickListner != null) {
                                mOnItemOnCLickListner.onItemClick(v);
                            }
                        }
                    };
                }
                radioButton.setOnClickListener(mOnClickListener);
            }
            mRadioButtonList.add(radioButton);
        }
    }

    public void setOnItemOnCLickListner(OnItemOnCLickListner onItemOnCLickListner) {
        mOnItemOnCLickListner = onItemOnCLickListner;
    }

    public interface OnItemOnCLickListner {
        void onItemClick(View v);
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        mOnDataChangeListner = onDataChangeListner;
    }


    public interface OnDataChangeListner<T> {
        void onCheckedData(T data);

        /**
         * Called for the previous selection before it is unchecked; onCheckedData then follows for
         * the new one.
         */
        void onUnCheckedData(T data);
    }
}
