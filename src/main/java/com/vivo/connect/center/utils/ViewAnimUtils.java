/*
 * Shows or hides views and cross-fades between two of them. crossFadeViews makes the incoming view
 * visible first, then fades the outgoing view out over 200 ms while the incoming view fades in
 * over 300 ms. Afterwards ChainedAnimatorEndListener hides the outgoing view and calls the
 * caller's listener.
 */
package com.vivo.connect.center.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * View层的一些简单的通用动画辅助
 */
public final class ViewAnimUtils {

    public static void hideView(View view) {
        // Only a visible view is hidden, so a view that is GONE or INVISIBLE keeps both its state
        // and its alpha.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setVisibility(View.GONE);
        // 隐藏后恢复 alpha，避免下次显示时仍为透明
        view.setAlpha(1.0f);
    }

    public static void showView(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 主要功能：两个view间渐变动画，一起渐变
     *
     * @param hideView    隐藏的view
     * @param showView    显示的view
     * @param endListener 结束的动画监听
     */
    public static void crossFadeViews(View hideView, View showView, AnimatorListenerAdapter endListener) {
        // With both views null, the listener still gets onAnimationEnd, but with a null animator,
        // so it must not read its argument.
        if (hideView == null && showView == null) {
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            LogUtils2.warn("AnimationUtils", "showViewAnim, hideView and showView is null");
            return;
        }

        float[] hideValues = {1, 0};
        float[] showValues = {0, 1};

        // 边隐藏边显示
        ViewAnimUtils.showView(showView);

        // The interpolator set on the AnimatorSet below applies to both child fades.
        PathInterpolator interpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(interpolator);

        // 1到0，是渐隐
        if (hideView != null) {
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hideView, "alpha", hideValues);
            hideAnimator.setDuration(200);
            animatorSet.playTogether(hideAnimator);
        }

        // 0到1是渐显
        if (showView != null) {
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(showView, "alpha", showValues);
            showAnimator.setDuration(300);
            animatorSet.playTogether(showAnimator);
        }

        // 动画结束监听
        animatorSet.addListener(new ChainedAnimatorEndListener(hideView, endListener));
        // The set ends after the longer 300 ms fade. A null hideView is still passed to the end
        // listener, and hideView ignores it.
        animatorSet.start();
    }
}
