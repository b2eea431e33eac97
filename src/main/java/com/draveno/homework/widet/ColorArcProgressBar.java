/*
 * Draws a 270-degree gauge: a grey track, a coloured arc for current / max, and the text
 * "current/max" in the middle. The setters store their value and redraw; onMeasure fixes the
 * height, and onDraw fits the arc into a centred square.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc of 270 degrees filled by current / max, with "current/max" in its middle.
 */
public class ColorArcProgressBar extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Defaults to 100 until setMaxValues is called.
     */
    private int mMaxValues = 100;
    private int mCurrentValues;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(10 * density);
        mBackPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(10 * density);
        mArcPaint.setColor(0xFF2F7BF6);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * density);
        mTextPaint.setColor(0xFF333333);
    }

    public void setMaxValues(int maxValues) {
        mMaxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(int currentValues) {
        mCurrentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the full offered width and a height equal to that width or 180 dp, whichever is
        // smaller; at density 3 a 1080 px width gives a height of 540 px.
        int size = Math.min(width, (int) (180 * getResources().getDisplayMetrics().density));
        setMeasuredDimension(width, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holds the whole stroke width, so the arc's square is inset by one full stroke width from
        // the top and sides.
        float half = mBackPaint.getStrokeWidth();
        // The square's side is the smaller dimension less two stroke widths, centred horizontally:
        // a 540 x 540 view with a 30 px stroke gives a 480 px square whose left edge is at 30.
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - size) / 2;
        mRect.set(left, half, left + size, half + size);
        // Angles run clockwise from 3 o'clock, so starting at 135 (lower left) and sweeping 270
        // ends at lower right, which leaves the gap at the bottom.
        canvas.drawArc(mRect, 135, 270, false, mBackPaint);
        // A max of zero or less gives 0 and avoids dividing by zero; values over max are capped at
        // 1. Example: 30 of 120 is 0.25, a sweep of 67.5 degrees.
        float ratio = mMaxValues <= 0 ? 0 : Math.min(1f, mCurrentValues / (float) mMaxValues);
        canvas.drawArc(mRect, 135, 270 * ratio, false, mArcPaint);
        // The text baseline sits on the centre line, so the text is drawn just above the centre.
        canvas.drawText(mCurrentValues + "/" + mMaxValues, mRect.centerX(), mRect.centerY(), mTextPaint);
    }
}
