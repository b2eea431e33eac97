/*
 * Gives a LinearLayoutManager smooth scrolls with an adjustable speed, and takes item decorations
 * off the scroll distance when the target is reached. smoothScrollToPosition builds a one-off
 * LinearSmoothScroller that reads the shared MILLISECONDS_PER_INCH field for its per-pixel speed.
 * So setSpeedSlow or setSpeedFast changes the pace of scrolls started after the call, using
 * display density from the context kept by the three-argument constructor.
 */
package com.draveno.detail.live.widet;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Holds 50 until a speed setter replaces it with a density-scaled value.
     */
    private float MILLISECONDS_PER_INCH = 50f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        contxt = context;
        setSpeedSlow();
    }

    /**
     * 重写该方法，达到调整滑动速度的目的
     *
     * @param recyclerView
     * @param state
     * @param position
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call; its direction comes from this manager and its timing
        // from the current MILLISECONDS_PER_INCH.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                //LinearLayoutManager中已经对该方法进行了实现,我们已经实现超类,所以直接返回即可
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            // At density 2 the slow value is 2 * 0.5 = 1.0, giving 1.0 / 2 = 0.5 ms per pixel; the
            // fast value 0.06 gives 0.03.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // This is null once the scroller is detached, and then the action is left as it
                // is.
                final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                //扣除item装饰的宽高
                int adjustedDx;
                // A positive offset loses the leading decoration and a negative one gains the
                // trailing one: dx 100 with a 10 px left decoration gives 90.
                if (dx > 0) {
                    adjustedDx = dx - layoutManager.getLeftDecorationWidth(targetView);
                } else {
                    adjustedDx = dx + layoutManager.getRightDecorationWidth(targetView);
                }
                int adjustedDy;
                if (dy > 0) {
                    adjustedDy = dy - layoutManager.getTopDecorationHeight(targetView);
                } else {
                    adjustedDy = dy + layoutManager.getBottomDecorationHeight(targetView);
                }
                //滑动这一段距离需要多少毫秒
                final int time = calculateTimeForDeceleration((int) Math.sqrt(adjustedDx * adjustedDx + adjustedDy * adjustedDy));

                // A zero time leaves the action unchanged; the signs are flipped because dx and dy
                // are how far the view must move, opposite to the scroll.
                if (time > 0) {
                    action.update(-adjustedDx, -adjustedDy, time, new DecelerateInterpolator());
                }
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    //设置速度为慢速
    public void setSpeedSlow() {
        DisplayMetrics dm = contxt.getResources().getDisplayMetrics();
        MILLISECONDS_PER_INCH = dm.density * 0.5f;
    }

    //设置速度为快速
    public void setSpeedFast() {
        DisplayMetrics d = contxt.getResources().getDisplayMetrics();
        MILLISECONDS_PER_INCH = d.density * 0.03f;
    }
}
