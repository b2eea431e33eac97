package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

/**
 * A running animation built by AnimationBuilder.
 */
public class ViewAnimator {
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator(List<Animator> animators, long duration) {
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.setDuration(duration);
    }

    ViewAnimator start() {
        mAnimatorSet.start();
        return this;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }
}
