/*
 * Makes setTypeface, setTextColor and setTextSize apply to the direct TextView children of this
 * FlexibleRichTextView. Each method walks the children that exist at the moment of the call and
 * skips any child that is not a TextView. Nested TextViews are left alone, and so are views added
 * after the call, so call these again after new content is set.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

/**
 * 将字体、颜色、字号设置转发给直接子TextView。
 */
public class LatexTextView extends FlexibleRichTextView {

        public LatexTextView(Context context){
            super(context);
        }

        public LatexTextView(Context context, OnViewClickListener onViewClickListener){
            super(context,onViewClickListener);
        }
        public LatexTextView(Context context, OnViewClickListener onViewClickListener, boolean isTextSelectable){
            super(context,onViewClickListener,isTextSelectable);
        }
        public LatexTextView(Context context, AttributeSet attrs){
            super(context,attrs);
        }

        public LatexTextView(Context context, AttributeSet attrs, int defStyleAttr){
            super(context,attrs,defStyleAttr);
        }

    /**
     * Children that are not TextViews, such as images or other layouts, are skipped by the
     * instanceof check and keep their own typeface.
     */
    public void setTypeface(Typeface tf, int style) {
        int childCount = getChildCount();
        // With no children yet the call does nothing, and nothing is stored to apply later.
        if(childCount<=0){
            return;
        }
        for(int i=0;i<childCount;i++){
            View view=getChildAt(i);
            if(view != null && view instanceof TextView){
                ((TextView)view).setTypeface(tf,style);
            }
        }
    }

    /**
     * The parameter is a packed color int that is passed unchanged to each TextView child.
     */
    public void setTextColor(int Color) {
        int childCount = getChildCount();
        if(childCount<=0){
            return;
        }
        for(int i=0;i<childCount;i++){
            View view=getChildAt(i);
            if(view != null && view instanceof TextView){
                ((TextView)view).setTextColor(Color);
            }
        }
    }

    /**
     * The unit and size go unchanged to TextView.setTextSize, so the unit is one of the TypedValue
     * units.
     */
    public void setTextSize(int unit, float size) {
        int childCount = getChildCount();
        if(childCount<=0){
            return;
        }
        for(int i=0;i<childCount;i++){
            View view=getChildAt(i);
            if(view != null && view instanceof TextView){
                ((TextView)view).setTextSize(unit,size);
            }
        }
    }
}
