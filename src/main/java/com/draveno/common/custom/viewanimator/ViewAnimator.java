/*
 * Entry point and handle for the builder. animate(view) starts a builder, whose start() wraps the
 * built set here and starts it, and cancel() stops the whole set, chained parts included.
 */
package com.draveno.common.custom.viewanimator;

import android.animation.AnimatorSet;
import android.view.View;


/**
 * A running animation built by AnimationBuilder.
 */
public class ViewAnimator {
    private final AnimatorSet mAnimatorSet;

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator(AnimatorSet animatorSet) {
        mAnimatorSet = animatorSet;
    }

    ViewAnimator start() {
        mAnimatorSet.start();
        return this;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }
}
