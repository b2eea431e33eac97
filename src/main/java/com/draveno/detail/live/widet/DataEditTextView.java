/*
 * Reports each finished text edit of an input field to a listener together with the data object
 * bound to the field at that moment. setData rebinds the field, and afterTextChanged reads mData
 * on every change, so edits always go to the object set last. No callback happens until both a
 * listener and non-null data have been set.
 */
package com.draveno.detail.live.widet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input bound to a data item (a blank of a question, a homework answer): every change of the
 * text is told to the listener together with the item the field shows now, so a recycled field
 * writes into the right item.
 */
public class DataEditTextView extends AppCompatEditText {
    /**
     * Typed only as Object. setData and the listener are generic per call, so making this value
     * match the listener's T is left to the caller.
     */
    private Object mData;
    private OnTextChangeListner mOnTextChangeListner;

    public DataEditTextView(Context context) {
        super(context);
        init();
    }

    public DataEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void afterTextChanged(Editable s) {
                // Order matters when rebinding: setText also fires this callback, so setting the
                // new data before the new text keeps that text from being written into the
                // previous item.
                if (mOnTextChangeListner != null && mData != null) {
                    mOnTextChangeListner.textChange(mData, s.toString());
                }
            }
        });
    }

    public <T> void setData(T data) {
        mData = data;
    }

    public <T> void setOnTextChangeListner(OnTextChangeListner<T> onTextChangeListner) {
        mOnTextChangeListner = onTextChangeListner;
    }

    public interface OnTextChangeListner<T> {
        void textChange(T data, String text);
    }
}
