// Stand-in for FlexibleRichTextView (com.github.daquexian, a LaTeX/markdown rich text view; not
// served). It lays its content out as child views like the library does, but renders no formulas:
// the text is shown as it is, markup included, in a single child TextView.
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlexibleRichTextView extends LinearLayout {

    private boolean mTextSelectable;

    public FlexibleRichTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FlexibleRichTextView(Context context, OnViewClickListener onViewClickListener) {
        this(context, onViewClickListener, false);
    }

    /**
     * The listener is dropped, unlike the library's view, which keeps it and calls it when an
     * embedded image or attachment is clicked.
     */
    public FlexibleRichTextView(Context context, OnViewClickListener onViewClickListener, boolean isTextSelectable) {
        this(context, (AttributeSet) null);
        mTextSelectable = isTextSelectable;
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the text. The child TextView made by the first call is reused afterwards, so styling
     * applied to it stays.
     */
    public void setText(String text) {
        TextView textView;
        if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
            textView = (TextView) getChildAt(0);
        } else {
            removeAllViews();
            textView = new TextView(getContext());
            textView.setTextIsSelectable(mTextSelectable);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * Told about clicks on images and other embedded views; this stand-in embeds none.
     */
    public interface OnViewClickListener {
    }
}
