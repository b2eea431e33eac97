/*
 * Draws mNumber bitmaps in one row, mSpace pixels apart, and uses the focus image for the first
 * mPosition+1 of them. Only the normal image sets the cell size, so measuring and drawing both
 * depend on it, while the focus image changes only what is drawn. When touchable, a down or move
 * event turns the touch's x into a cell index and stores it through setPosition, which redraws.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A row of number stars; those up to position are drawn with the focus image. When touchable, a
 * tap picks the position.
 */
public class RatingStar extends View {
    private Bitmap mNormalImg;
    private Bitmap mFocusImg;
    /**
     * Star count. setNumber keeps it at 0 or above, and onDraw draws exactly this many cells.
     */
    private int mNumber = 5;
    private int mPosition = -1;
    /**
     * Gap in pixels between stars. The touch mapping in onTouchEvent uses the same step, so
     * drawing and hit testing stay aligned.
     */
    private int mSpace = 8;
    private boolean mTouchable;

    public RatingStar(Context context) {
        this(context, null);
    }

    public RatingStar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalImg(Bitmap normalImg) {
        mNormalImg = normalImg;
        // Layout is requested because onMeasure reads this bitmap's width and height. The focus
        // setter only invalidates, since the focus image never enters measurement.
        requestLayout();
    }

    public void setFocusImg(Bitmap focusImg) {
        mFocusImg = focusImg;
        invalidate();
    }

    public void setNumber(int number) {
        // A negative count becomes 0, which measures to padding only and draws nothing.
        mNumber = Math.max(0, number);
        requestLayout();
    }

    /**
     * @param position index of the last lit star, -1 for none
     */
    public void setPosition(int position) {
        // Only the top is clamped: with 5 stars, 9 becomes 4. Values below -1 are kept as given
        // and light nothing, and with 0 stars the result is at most -1.
        mPosition = Math.min(position, mNumber - 1);
        invalidate();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    private int starSize() {
        // The focus image is drawn in the same cells, so it is expected to match this width.
        return mNormalImg == null ? 0 : mNormalImg.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        // Example: 5 stars 40 px wide with an 8 px gap give 200 + 32 = 232 plus padding. The
        // max(0, …) stops a negative gap term when there are no stars.
        int width = mNumber * size + Math.max(0, mNumber - 1) * mSpace + getPaddingLeft() + getPaddingRight();
        int height = (mNormalImg == null ? 0 : mNormalImg.getHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        for (int i = 0; i < mNumber; i++) {
            // Lit cells fall back to the normal image when no focus image is set.
            Bitmap bitmap = i <= mPosition && mFocusImg != null ? mFocusImg : mNormalImg;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, getPaddingLeft() + i * (size + mSpace), getPaddingTop(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable || starSize() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: padding 10, star 40, gap 8 and x = 100 give 90 / 48 = 1.875, cast to 1, so
            // the second star lights. A tap in the gap after a star counts as that star, and
            // touches left of the padding truncate toward zero and are clamped to 0.
            int index = (int) ((event.getX() - getPaddingLeft()) / (starSize() + mSpace));
            setPosition(Math.max(0, Math.min(index, mNumber - 1)));
        }
        // Consuming every event while touchable keeps the move events of the gesture coming to
        // this view.
        return true;
    }
}
