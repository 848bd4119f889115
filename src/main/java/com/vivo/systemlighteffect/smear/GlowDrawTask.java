package com.vivo.systemlighteffect.smear;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RecordingCanvas;

import java.util.ArrayList;

import app.render.GlowEffect;

/**
 * Records the outer (coloured) trail for the tail glow: segments coloured from the primary colour at
 * the tail to the secondary colour at the head, leaving out points older than the renderer's
 * maxAge and fading older points down to its tail alpha ratio. Drawn at half scale like
 * TrailDrawTask.
 */
public final class GlowDrawTask implements GlowEffect.RecordingDrawCallback {
    public final TrailRenderer renderer;
    public final ArrayList<TrailPoint> points;
    public final float time;
    public final Paint paint;

    public GlowDrawTask(TrailRenderer renderer, ArrayList<TrailPoint> points, float time, Paint paint) {
        this.renderer = renderer;
        this.points = points;
        this.time = time;
        this.paint = paint;
    }

    @Override
    public void drawSmearCanvas(RecordingCanvas canvas) {
        canvas.scale(0.5f, 0.5f);
        int alpha = paint.getAlpha();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        SmearRenderParams colors = renderer.renderParams;
        float base = renderer.smearView.getSmearParams().outerTrailWidth / 2.0f * renderer.density;
        float maxAge = renderer.maxAge;
        int n = points.size();
        // Starts at 1 because each segment joins point i - 1 to point i; fewer than 2 points draw
        // nothing.
        for (int i = 1; i < n; i++) {
            TrailPoint point = points.get(i);
            float age = time - point.time;
            // Points older than maxAge are skipped. When maxAge is not positive, nothing is
            // skipped.
            if (maxAge > 0f && age > maxAge) {
                continue;
            }
            // With n = 10, fraction runs 0.1..0.9 and never reaches the head's 1.
            float fraction = (float) i / n;
            paint.setColor(SmearRenderParams.lerpColor(fraction, colors.primaryColor, colors.secondaryColor));
            // maxAge 1000, tailAlphaRatio 0.4, age 500: 1 - 0.6 * 0.5 = 0.7.
            float ageAlpha = maxAge > 0f ? 1f - (1f - renderer.tailAlphaRatio) * (age / maxAge) : 1f;
            // setColor replaced the alpha with the colour's own alpha, so this multiplies the
            // entry alpha, the age fade and the colour alpha.
            paint.setAlpha((int) (alpha * ageAlpha * (paint.getAlpha() / 255f)));
            paint.setStrokeWidth(2f * renderer.widthScale * renderer.widthAt(fraction, base));
            PointF from = points.get(i - 1).point;
            PointF to = point.point;
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
        // Restores the caller's alpha on the shared paint.
        paint.setAlpha(alpha);
    }
}
