package com.vivo.systemlighteffect.smear;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import smear.SmearParams;

/**
 * Samples the view's smear path into timed trail points and keeps the path that the view strokes.
 * The view draws the points as an inner (white) trail and an outer (coloured) trail whose points
 * older than maxAge are left out; both taper from the head towards the tail by widthAt.
 */
public final class TrailRenderer {
    public final SmearView smearView;
    public final ArrayList<TrailPoint> points = new ArrayList<>();
    /** Points sampled in this update, moved into points under its lock. */
    public final ArrayList<TrailPoint> pendingPoints = new ArrayList<>();
    public final Object pathLock = new Object();
    /** Replaced, not changed in place, while the view may draw it. */
    public Path trailPath = new Path();
    public final RectF innerBounds = new RectF();
    public final RectF outerBounds = new RectF();
    public int width;
    public int height;
    public float density = 1f;
    public float headSize;
    /** Trail time in ms, set by the line animation. */
    public float currentTime;
    /** Fade progress after the finger lifts, 0..1. */
    public float progress;
    public float widthScale = 1f;
    /** Age in ms after which a point leaves the outer trail. */
    public float maxAge;
    /** Width ratio of the tail end to the head. */
    public float tailWidthRatio = 1f;
    /** Alpha ratio of the oldest outer-trail point to the head. */
    public float tailAlphaRatio = 1f;
    public float sampleStep = 1f;
    /** Length of the smear path already sampled. */
    public float sampledLength;
    public SmearRenderParams renderParams;

    public TrailRenderer(SmearView smearView) {
        this.smearView = smearView;
    }

    /**
     * Reads the view's parameters: density, head size (the inner trail's width), the tail's age,
     * width and alpha ratios, and the render colours.
     */
    public void updateParams() {
        SmearParams params = smearView.getSmearParams();
        density = smearView.getResources().getDisplayMetrics().density;
        headSize = params.innerTrailWidth * density;
        // A non-positive tailReduceTime falls back to fadeDuration.
        maxAge = params.tailReduceTime > 0 ? params.tailReduceTime : params.fadeDuration;
        // A non-positive ratio means no taper (1).
        tailWidthRatio = params.tailWidthRadio > 0f ? params.tailWidthRadio : 1f;
        tailAlphaRatio = params.tailAlphaRadio > 0f ? params.tailAlphaRadio : 1f;
        // At least 1 px. At density 3 the step is 6 px.
        sampleStep = Math.max(1f, 2f * density);
        renderParams = new SmearRenderParams(params, density);
    }

    /**
     * Half-width at fraction (0 at the tail, 1 at the head) of the trail, for a head half-width of
     * base: the tail is tailWidthRatio of the head.
     */
    public float widthAt(float fraction, float base) {
        // base 10, ratio 0.4: 4 at the tail, 7 halfway, 10 at the head.
        return base * (tailWidthRatio + (1f - tailWidthRatio) * fraction);
    }

    /**
     * Samples what the smear path grew by since the last update into points stamped with time, and
     * publishes a copy of the path for drawing.
     */
    public void update(float time) {
        currentTime = time;
        Path copy = new Path();
        // Copied under the path's lock so sampling never races the writer.
        synchronized (smearView.smearPath) {
            copy.set(smearView.smearPath);
        }
        boolean empty;
        synchronized (points) {
            empty = points.isEmpty();
        }
        // Emptied points mean a new stroke, so sampling starts again from 0.
        if (empty) {
            sampledLength = 0f;
        }
        PathMeasure measure = new PathMeasure(copy, false);
        float length = measure.getLength();
        float[] pos = new float[2];
        // Continues one step past the last sample: sampledLength 30, step 6, length 45 samples at
        // 36 and 42.
        float d = empty ? 0f : sampledLength + sampleStep;
        while (d <= length) {
            if (measure.getPosTan(d, pos, null)) {
                // Every point from one update has the same time.
                pendingPoints.add(new TrailPoint(new PointF(pos[0], pos[1]), time));
            }
            // Advances even if getPosTan fails, so a failed spot is not retried.
            sampledLength = d;
            d += sampleStep;
        }
        if (!pendingPoints.isEmpty()) {
            synchronized (points) {
                points.addAll(pendingPoints);
            }
            pendingPoints.clear();
        }
        synchronized (pathLock) {
            // Swapped whole under pathLock, so a drawer holding the old path is never changed
            // under it.
            trailPath = copy;
        }
    }
}
