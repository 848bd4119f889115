/*
 * Eases an animation out: returns (1 - (1 - input)^4.5) times targetValue, so output rises fast
 * then flattens, from 0 at input 0 to targetValue at input 1; the no-argument constructor keeps 1.
 */
package com.torviria.widget.vcoordinatorbase.interpolator;

import android.view.animation.Interpolator;

/********************************************************************************
 ** 描述: Interpolator，如果支持入参，targetValue作为入参限定
 */
public class SlowDownInterpolator implements Interpolator {
    private final float mFactor = 1.5f;

    private float targetValue = 1.0f;

    @Override
    public float getInterpolation(float input) {
        return (1.0f - (float) Math.pow(1.0f - input, 4.5)) * (targetValue);
    }

    public SlowDownInterpolator(float targetValue) {
        this.targetValue = targetValue;
    }

    public SlowDownInterpolator() {
    }
}
