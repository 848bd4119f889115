package com.vivo.systemlighteffect.smear;

import android.graphics.PointF;

/**
 * One sampled point of the smear trail and the trail time (ms) at which it was sampled.
 */
public final class TrailPoint {
    public final PointF point;
    /**
     * On the same ms clock as the draw task's time; their difference is the point's age.
     */
    public final float time;

    public TrailPoint(PointF point, float time) {
        this.point = point;
        this.time = time;
    }
}
