/*
 * Builds preconfigured ValueAnimators and tracks each one from creation until it ends or is
 * cancelled, so that callers can ask how long the longest tracked animator has left. Both factory
 * methods add the new animator to the shared list and attach one listener that removes it again.
 * getMaxRemainingDuration reads that list, and callers reach the helper through sInstance.
 */
package com.vivo.connect.center.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;

public final class AnimatorHelper {

    public static final AnimatorHelper sInstance = new AnimatorHelper();

    /**
     * Animators are added when they are created, not when they start, so an animator that is never
     * started stays in this list.
     */
    public final ArrayList<ValueAnimator> mAnimators = new ArrayList<>();

    public final AnimatorListenerAdapter mAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            if (animation instanceof ValueAnimator) {
                mAnimators.remove((ValueAnimator) animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (animation instanceof ValueAnimator) {
                mAnimators.remove((ValueAnimator) animation);
            }
        }
    };

    /**
     * Returns an unstarted 0 to 1 float animator lasting 250 ms, and the caller must start it. The
     * optional update listener, for example an AnimInfoUpdateListener, receives every frame.
     */
    public final ValueAnimator createProgressAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        PathInterpolator progressInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        ValueAnimator progressAnim = ValueAnimator.ofFloat(0, 1).setDuration(250);
        progressAnim.setInterpolator(progressInterpolator);
        if (updateListener != null) {
            progressAnim.addUpdateListener(updateListener);
        }
        mAnimators.add(progressAnim);
        progressAnim.addListener(mAnimatorListener);
        return progressAnim;
    }

    /**
     * Tracks the animator the same way as createProgressAnimator, but it animates an int range
     * over 300 ms with its own easing curve.
     */
    public final ValueAnimator createIntAnimator(int start, int end) {
        PathInterpolator interpolator = new PathInterpolator(0.2f, 0.15f, 0.16f, 1f);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.setInterpolator(interpolator);
        mAnimators.add(animator);
        animator.addListener(mAnimatorListener);
        return animator;
    }

    /**
     * Example: a 300 ms animator 100 ms in leaves 200, and a 250 ms animator 200 ms in leaves 50,
     * so the result is 200 ms. An empty list gives 0.
     */
    public final long getMaxRemainingDuration() {
        long maxDuration = 0;
        for (ValueAnimator animator : mAnimators) {
            if (animator == null) {
                maxDuration = Math.max(maxDuration, 0);
            } else {
                maxDuration = Math.max(maxDuration, animator.getDuration() - animator.getCurrentPlayTime());
            }
        }
        return maxDuration;
    }
}
