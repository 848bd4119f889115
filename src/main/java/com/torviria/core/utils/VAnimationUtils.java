/*
 * Holds linear-interpolation helpers that map a fraction, optionally passed through a
 * TimeInterpolator, from one range onto [start, end], plus shared interpolator instances. The
 * range overloads clamp or extrapolate outside the input range, then normalise the fraction and
 * hand it to the three-argument float lerp.
 */
package com.torviria.core.utils;

import accessibility.LogMessageUtils;

import android.animation.TimeInterpolator;

/**
 * 动画工具类
 *
 */
public class VAnimationUtils {

    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction, boolean extrapolate) {
        return lerp(start, end, startFraction, endFraction, fraction, extrapolate, null);
    }

    /**
     * Maps fraction from the range [startFraction, endFraction] onto [start, end].
     * Outside that range the nearer bound is returned, or fraction * bound + bound when extrapolate is set.
     */
    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction,
                             boolean extrapolate, TimeInterpolator interpolator) {
        // The interpolator runs before the range checks, so the clamping tests use the
        // interpolated fraction.
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        // A reversed range (startFraction > endFraction) swaps which comparison selects start and
        // which selects end.
        if (startFraction > endFraction) {
            if (fraction > startFraction) {
                return extrapolate ? fraction * start + start : start;
            }
            if (fraction < endFraction) {
                return extrapolate ? fraction * end + end : end;
            }
        } else {
            if (fraction < startFraction) {
                return extrapolate ? fraction * start + start : start;
            }
            if (fraction > endFraction) {
                return extrapolate ? fraction * end + end : end;
            }
        }
        // The fraction is normalised inside the range. For example, with startFraction 0.2,
        // endFraction 0.6 and fraction 0.4, (0.4 - 0.2) / 0.4 = 0.5 is passed on.
        return lerp(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static float lerp(float a, float b, float alpha, TimeInterpolator interpolator) {
        if (interpolator != null) {
            alpha = interpolator.getInterpolation(alpha);
        }
        return lerp(a, b, alpha);
    }

    public static float lerp(float start, float end, float alpha) {
        return LogMessageUtils.lerp(end, start, alpha, start);
    }

    /**
     * int lerp
     */
    public static int lerp(int start, int end, float alpha) {
        // The difference is rounded, not truncated. For example, start 10, end 20 and alpha 0.25
        // give 10 + Math.round(2.5) = 13.
        final int diff = end - start;
        return start + Math.round(alpha * diff);
    }

    /**
     * These instances are static and shared by every caller.
     */
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new android.view.animation.LinearInterpolator();
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new android.view.animation.DecelerateInterpolator();

    /**
     * Maps fraction from [startFraction, endFraction] onto [start, end]; outside that range the
     * nearer bound is returned.
     */
    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction) {
        // This passes extrapolate as false, so values outside the range clamp to start or end.
        return lerp(start, end, startFraction, endFraction, fraction, false);
    }
}
