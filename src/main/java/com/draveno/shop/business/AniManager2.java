package com.draveno.shop.business;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draveno.common.custom.viewanimator.AnimationBuilder;
import com.draveno.common.custom.viewanimator.ViewAnimator;
import com.draveno.common.utils.DpUtil;

/**
 * Throws a small view from a start point up and over to an end point, on a layer over the window.
 * The returned builder is not started, so a further animation can follow it.
 */
public class AniManager2 {
    private ViewGroup mAnimLayout;

    public AnimationBuilder setAnim(Activity activity, final View view, int[] startLoc, int[] endLoc) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (mAnimLayout == null) {
            mAnimLayout = new FrameLayout(activity);
            rootView.addView(mAnimLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams source = view.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(source == null ? 10 : source.width, source == null ? 10 : source.height);
        lp.leftMargin = startLoc[0];
        lp.topMargin = startLoc[1];
        mAnimLayout.addView(view, lp);
        // the dot leaves the layer once its flight is over
        view.postDelayed(() -> mAnimLayout.removeView(view), 700);
        int moveX = endLoc[0] - startLoc[0];
        int moveY = endLoc[1] - startLoc[1];
        return ViewAnimator.animate(view)
                .translationX(0, moveX / 2f, moveX)
                .translationY(0, -DpUtil.dp2px(100), moveY)
                .duration(700);
    }
}
