/*
 * Keeps a row of tab views and a ViewPager in step. Each child is tagged with its index at
 * inflation, and a tap routes that index to setCurPosition. That method marks only that child
 * selected and moves the pager, and the pager's page changes route back into the same method.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The bottom tab bar: its children are the tabs, in page order. Tapping one shows its page; the
 * shown page's tab is selected.
 */
public class TabButtonGroup extends LinearLayout implements View.OnClickListener {
    private ViewPager mViewPager;
    private int mCurPosition = -1;

    public TabButtonGroup(Context context) {
        super(context);
    }

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(this);
        }
        // Starts with the first tab selected; no pager is attached yet at this point, so only the
        // selection changes.
        setCurPosition(0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurPosition(position);
            }
        });
    }

    public void setCurPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // Selection is redone only when the position changes, but the pager check below still
        // runs, so a repeated call can still move a pager that shows another page.
        if (position != mCurPosition) {
            mCurPosition = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        }
        // Comparing with the pager's current item ends the loop of a page change calling back into
        // here; pages jump without smooth scrolling.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            setCurPosition((Integer) tag);
        }
    }
}
