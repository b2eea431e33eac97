package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects property animations of one view, played together: each method takes the values the
 * property passes through.
 */
public class AnimationBuilder {
    private final View mView;
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private long mDuration = 300;
    private int mRepeatCount;

    AnimationBuilder(View view) {
        mView = view;
    }

    private AnimationBuilder property(String name, float... values) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, name, values));
        return this;
    }

    public AnimationBuilder translationX(float... x) {
        return property("translationX", x);
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    public AnimationBuilder scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public AnimationBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (ObjectAnimator animator : mAnimators) {
            animator.setRepeatCount(mRepeatCount);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(animator);
        }
        return new ViewAnimator(animators, mDuration).start();
    }
}
