package com.vivo.systemlighteffect.smear;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RecordingCanvas;

import java.util.ArrayList;

import app.render.GlowEffect;

/**
 * Records the inner trail for the inner glow: white segments between the trail points, tapering
 * towards the tail and narrowing with the renderer's widthScale. The glow records at half size, so
 * the canvas is scaled by 0.5 to draw in view coordinates.
 */
public final class TrailDrawTask implements GlowEffect.RecordingDrawCallback {
    public final TrailRenderer renderer;
    public final ArrayList<TrailPoint> points;
    public final float progress;
    public final float time;
    public final Paint paint;

    public TrailDrawTask(TrailRenderer renderer, ArrayList<TrailPoint> points, float progress, float time, Paint paint) {
        this.renderer = renderer;
        this.points = points;
        this.progress = progress;
        this.time = time;
        this.paint = paint;
    }

    @Override
    public void drawSmearCanvas(RecordingCanvas canvas) {
        canvas.scale(0.5f, 0.5f);
        int alpha = paint.getAlpha();
        paint.setColor(Color.WHITE);
        // setColor(WHITE) set the alpha to 255, so the caller's alpha is put back.
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float base = renderer.smearView.getSmearParams().innerTrailWidth / 2.0f * renderer.density;
        int n = points.size();
        // Fewer than 2 points draw nothing.
        for (int i = 1; i < n; i++) {
            PointF from = points.get(i - 1).point;
            PointF to = points.get(i).point;
            // Full width is twice the half-width: base 10, ratio 0.5, fraction 0.5 gives 7.5, so
            // 15 before widthScale.
            paint.setStrokeWidth(2f * renderer.widthScale * renderer.widthAt((float) i / n, base));
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
    }
}
