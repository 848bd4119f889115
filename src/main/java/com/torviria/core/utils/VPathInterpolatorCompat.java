package com.torviria.core.utils;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Cubic Bezier interpolators, from the control points (x1, y1) and (x2, y2).
 */
public class VPathInterpolatorCompat {

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        // The curve runs from (0, 0) to (1, 1). For example, (0.25f, 0.1f, 0.25f, 1f) gives the
        // CSS "ease" curve.
        return PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }
}
