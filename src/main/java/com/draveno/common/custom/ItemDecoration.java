/*
 * Reserves a gap to the right of and below every item and paints those gaps in one colour.
 * getItemOffsets makes the space, and onDraw fills it beneath the children on every frame.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Coloured gaps between grid or list cells.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    /**
     * @param color           colour of the gaps (RGB; drawn opaque)
     * @param horizontalSpace gap right of each cell, dp
     * @param verticalSpace   gap below each cell, dp
     */
    public ItemDecoration(Context context, int color, int horizontalSpace, int verticalSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp are turned into pixels rounded to the nearest: 5 dp at density 2.75 is 13.75, plus
        // 0.5 gives 14.25, so 14 px.
        mHorizontalSpace = (int) (horizontalSpace * density + 0.5f);
        mVerticalSpace = (int) (verticalSpace * density + 0.5f);
        // The top byte is forced to full alpha, so a colour passed as 0xRRGGBB is never drawn
        // transparent.
        mPaint.setColor(0xff000000 | color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to the bottom of the gap below, so the corner where the
            // two gaps meet is painted too; the second rect fills the gap under the child.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHorizontalSpace, child.getBottom() + mVerticalSpace, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mVerticalSpace, mPaint);
        }
    }
}
