/*
 * Builds an AnimatorSet for one view from property animators collected by the fluent methods, all
 * played together with one duration and repeat count. thenAnimate links a new builder back to this
 * one, and build() recursively plays each earlier builder's set before its own. start() must be
 * called on the last builder of a chain, since only later builders point to earlier ones.
 */
package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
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
    /**
     * Milliseconds, set on the whole set, so it overrides each animator's own duration.
     */
    private long mDuration = 300;
    /**
     * Extra plays after the first, 0 by default; applied to each animator with RESTART mode.
     */
    private int mRepeatCount;
    /**
     * Builder whose animation plays before this one; null for the first in a chain.
     */
    private AnimationBuilder mPrev;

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
        // Both axes get the same values, so scale(1, 1.2f, 1) pulses the view evenly.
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

    /**
     * Swings the view to and fro around its centre.
     */
    public AnimationBuilder swing() {
        return property("rotation", 0, 10, -10, 6, -6, 3, -3, 0);
    }

    /**
     * A builder for the next view, whose animation starts when this one ends.
     */
    public AnimationBuilder thenAnimate(View view) {
        AnimationBuilder next = new AnimationBuilder(view);
        next.mPrev = this;
        return next;
    }

    private AnimatorSet build() {
        List<Animator> animators = new ArrayList<>();
        for (ObjectAnimator animator : mAnimators) {
            animator.setRepeatCount(mRepeatCount);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(mDuration);
        if (mPrev == null) {
            return set;
        }
        AnimatorSet chain = new AnimatorSet();
        // The recursion nests the chain: for a then b then c, c's set plays after a set that
        // itself plays a, then b.
        chain.playSequentially(mPrev.build(), set);
        return chain;
    }

    public ViewAnimator start() {
        return new ViewAnimator(build()).start();
    }
}
