/*
 * A text view with only the two standard constructors; all its behavior comes from
 * AppCompatTextView.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The download button of a courseware row: shows the task's state text (DownLoadParser).
 */
public class ProgressPieView extends AppCompatTextView {

    public ProgressPieView(Context context) {
        super(context);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
