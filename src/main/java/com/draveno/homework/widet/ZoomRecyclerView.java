/*
 * A RecyclerView whose children are drawn scaled by a pinch factor between 1 and 3, about the top
 * centre. Touches go to the scale detector only while scaling is enabled, and always to
 * RecyclerView too, so scrolling keeps working. Only drawing is scaled, so touch positions are not
 * transformed.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that can be pinch-zoomed (1x..3x) when scaling is enabled.
 */
public class ZoomRecyclerView extends RecyclerView {
    private boolean mEnableScale;
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale builds up frame by frame and is clamped: 1.5 times a factor of 2.5
                // gives 3.75, which is stored as 3.
                mScale = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        mEnableScale = enableScale;
        // Turning scaling off resets the zoom to 1; turning it on keeps the current scale.
        if (!enableScale) {
            mScale = 1f;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mEnableScale) {
            // The detector sees each event before RecyclerView does, and RecyclerView still gets
            // every event, so a pinch can also scroll.
            mScaleDetector.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The pivot is the horizontal centre of the top edge, so content grows downward and out to
        // both sides.
        canvas.scale(mScale, mScale, getWidth() / 2f, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
