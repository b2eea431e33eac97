/*
 * Frame layout that draws its own white background: a rounded box below a strip TRIANGLE pixels
 * tall, with an arrow rising into that strip. The constructor adds TRIANGLE to the top padding so
 * children sit below the arrow. onDraw paints the shape before the children are drawn.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A popup bubble: a rounded box with an arrow on its top edge; the arrow sits at the given
 * offset from the left padding.
 */
public class BubbleLayout extends FrameLayout {
    private static final int TRIANGLE = 24;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mTriangleOffset;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call no bubble would be drawn.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop() + TRIANGLE, getPaddingRight(), getPaddingBottom());
    }

    public void setTriangleOffset(int offset) {
        mTriangleOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(0, TRIANGLE, getWidth(), getHeight()), 12, 12, mPaint);
        // The arrow's center is clamped so that the whole arrow stays within the width. For
        // example, width 200, padding 10 and offset 300 give min(176, 310), so the center is 176.
        float x = Math.max(TRIANGLE, Math.min(getWidth() - TRIANGLE, getPaddingLeft() + mTriangleOffset));
        mPath.reset();
        mPath.moveTo(x - TRIANGLE, TRIANGLE);
        mPath.lineTo(x, 0);
        mPath.lineTo(x + TRIANGLE, TRIANGLE);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
