/*
 * RecyclerView that sizes itself to the adapter's visible rows and snaps to a row. Whenever
 * scrolling goes idle, settle finds the child whose top is nearest the selected row's top and
 * scrolls by the gap. That scroll ends idle again, and the second settle finds a zero gap and
 * calls chooseItem. Height, snapping and divider lines apply only while the adapter is a
 * ScrollPickerAdapter; otherwise the view acts as a plain RecyclerView.
 */
package com.draveno.main.view.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.main.view.library.adapter.ScrollPickerAdapter;

/**
 * A wheel picker on a RecyclerView: shows the adapter's visible rows, and when scrolling stops it
 * lines a row up with the selected row (selectedItemOffset rows from the top), lines dividing it
 * off, and tells the adapter's listener.
 */
public class ScrollPickerView extends RecyclerView {

    private final Paint mPaint = new Paint();

    public ScrollPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    private ScrollPickerAdapter<?> picker() {
        // Returns null for any other adapter, and every caller checks for null before use.
        return getAdapter() instanceof ScrollPickerAdapter ? (ScrollPickerAdapter<?>) getAdapter() : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ScrollPickerAdapter<?> adapter = picker();
        if (adapter != null) {
            // Forces an exact height of row height times visible rows, e.g. 3 rows of 44 dp,
            // whatever the parent asked for.
            heightSpec = MeasureSpec.makeMeasureSpec(adapter.getItemHeight() * adapter.getVisibleItemNumber(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Shows position as the last visible row, so the row above it is the selected one.
     */
    @Override
    public void scrollToPosition(int position) {
        ScrollPickerAdapter<?> adapter = picker();
        if (adapter != null && getLayoutManager() instanceof LinearLayoutManager) {
            // Worked example: with 3 visible rows, position 5 puts row 3 at the top, so rows 3 to
            // 5 show. Positions below 2 clamp to row 0.
            int top = Math.max(0, position - adapter.getVisibleItemNumber() + 1);
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(top, 0);
            // Posted rather than called directly, so settle runs after the requested layout has
            // placed the children for the new position.
            post(this::settle);
        } else {
            super.scrollToPosition(position);
        }
    }

    /**
     * Moves the row nearest to the selected row onto it and reports it.
     */
    private void settle() {
        ScrollPickerAdapter<?> adapter = picker();
        // With no rows laid out there is nothing to snap or report.
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // Top edge, in view pixels, of the selected row; e.g. offset 1 with 44 dp rows is one row
        // height down.
        int target = adapter.getSelectedItemOffset() * adapter.getItemHeight();
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Strict less-than keeps the earlier of two equally near children.
            if (nearest == null || Math.abs(child.getTop() - target) < Math.abs(nearest.getTop() - target)) {
                nearest = child;
            }
        }
        int dy = nearest.getTop() - target;
        // Only a row already exactly in place is reported; a row that is off by any pixel is
        // scrolled first and reported on the next idle.
        if (dy != 0) {
            smoothScrollBy(0, dy);
        } else {
            adapter.chooseItem(nearest);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        ScrollPickerAdapter<?> adapter = picker();
        if (adapter == null) {
            return;
        }
        // The colour string is parsed on every draw; without one the lines are light grey.
        mPaint.setColor(adapter.getDivideLineColor() == null ? Color.LTGRAY : Color.parseColor(adapter.getDivideLineColor()));
        // The two lines bound the selected row, one at its top and one a row height below.
        float top = adapter.getSelectedItemOffset() * adapter.getItemHeight();
        c.drawLine(0, top, getWidth(), top, mPaint);
        c.drawLine(0, top + adapter.getItemHeight(), getWidth(), top + adapter.getItemHeight(), mPaint);
    }
}
