/*
 * Turns finger strokes into Paths kept in mPaths, and onDraw paints all of them every frame. Undo
 * moves the last path onto the mRemoved stack and redo moves it back. Starting a new stroke
 * empties mRemoved, so redo history is lost once the user draws again; clear empties both lists.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scratch pad: finger strokes drawn as paths, with undo, redo and clear.
 */
public class PaletteView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> mPaths = new ArrayList<>();
    /**
     * Undone strokes, with the most recently undone last, so redo restores them in reverse order
     * of undo.
     */
    private final List<Path> mRemoved = new ArrayList<>();
    private Path mCurrent;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so a second finger's pointer events land in the default branch
        // and end the current stroke.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Path();
                mCurrent.moveTo(event.getX(), event.getY());
                // The path is added on touch-down so it shows while it is being dragged; a plain
                // tap leaves a path holding only a moveTo.
                mPaths.add(mCurrent);
                mRemoved.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) mCurrent.lineTo(event.getX(), event.getY());
                break;
            default:
                // Up, cancel and every other action end the stroke; moves are then ignored until
                // the next touch-down.
                mCurrent = null;
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    public boolean canUndo() {
        return !mPaths.isEmpty();
    }

    public boolean canRedo() {
        return !mRemoved.isEmpty();
    }

    public void undo() {
        if (!canUndo()) return;
        mRemoved.add(mPaths.remove(mPaths.size() - 1));
        invalidate();
    }

    public void redo() {
        if (!canRedo()) return;
        mPaths.add(mRemoved.remove(mRemoved.size() - 1));
        invalidate();
    }

    public void clear() {
        mPaths.clear();
        mRemoved.clear();
        invalidate();
    }
}
