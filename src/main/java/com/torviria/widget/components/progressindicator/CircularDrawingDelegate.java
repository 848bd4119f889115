/*
 * Draws a circular progress indicator from a BaseProgressIndicatorSpec. adjustCanvas must run
 * first: it moves the origin to the circle center, turns the canvas so angle 0 points up, and sets
 * the radius, thickness, corner radius and direction that fillTrack and fillIndicator then read.
 * fillTrack strokes the whole ring in the track color. fillIndicator strokes an arc between two
 * fractions of a turn with optional rounded ends, or, when both fractions are at least 2, a full
 * ring shaded by a cached sweep gradient. The preferred size is the indicator size plus the inset
 * on each side.
 */
package com.torviria.widget.components.progressindicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.widget.components.progress.ProgressBarUtil;

import app.graphics.ColorUtils;

final class CircularDrawingDelegate extends DrawingDelegate {

    private SweepGradient linearGradient;
    private int arcDirectionFactor = 1; // 弧的方向因子
    private int sweepGradientColor = 0;
    /**
     * Radius of the stroke's center line; the stroke reaches half its thickness to each side.
     */
    private float adjustedRadius;
    private float displayedTrackThickness;
    private float displayedCornerRadius;

    public CircularDrawingDelegate(BaseProgressIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public void adjustCanvas(Canvas canvas, float trackThicknessFraction) {
        // Offsets the canvas so that the origin is the center of the circle.
        float insetAndHalfIndicatorSize = spec.indicatorSize / 2f + spec.indicatorInset;      // 添加间距
        canvas.translate(insetAndHalfIndicatorSize, insetAndHalfIndicatorSize);
        // Rotates the canvas by 90 degrees so that the new origin is at top center.
        canvas.rotate(-90f);

        // Clips to the square from the center out to half the size plus the inset, which is the
        // drawable's whole area.
        canvas.clipRect(-insetAndHalfIndicatorSize, -insetAndHalfIndicatorSize,
                insetAndHalfIndicatorSize, insetAndHalfIndicatorSize);
        // 旋转方向的属性
        arcDirectionFactor = spec.vindicatorDirectionCircular == 0 ? 1 : -1;

        // Direction 0 therefore sweeps clockwise in LTR and counterclockwise in RTL.
        if (VDisplayUtils.isRtl()) {
            arcDirectionFactor *= -1;
        }
        displayedTrackThickness = spec.trackThickness * trackThicknessFraction;
        displayedCornerRadius = spec.trackCornerRadius * trackThicknessFraction;      // 圆角尺寸随粗细比例变化
        // Example: size 40 and thickness 4 give a radius of 18, so the stroke spans 16 to 20 and
        // touches the outer edge.
        adjustedRadius = (spec.indicatorSize - spec.trackThickness) / 2f;             // 添加间距
        // While showing or hiding with a fraction below 1, the thinner stroke moves outward,
        // keeping its outer edge in place, or inward, keeping its inner edge in place. Example:
        // thickness 4 at fraction 0.5 moves the radius by 1.
        if ((drawable.isShowing() && spec.showAnimationBehavior == 2)
                || (drawable.isHiding() && spec.hideAnimationBehavior == 1)) {
            adjustedRadius += spec.trackThickness / 2f * (1.0f - trackThicknessFraction);
        } else if ((drawable.isShowing() && spec.showAnimationBehavior == 1)
                || (drawable.isHiding() && spec.hideAnimationBehavior == 2)) {
            adjustedRadius -= spec.trackThickness / 2f * (1.0f - trackThicknessFraction);
        }
    }

    @Override
    public void fillIndicator(Canvas canvas, Paint paint,
                              float startFraction, float endFraction, int color) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        paint.setColor(color);
        paint.setStrokeWidth(displayedTrackThickness);

        // Fills indicator.
        if (startFraction >= 2f && endFraction >= 2f) {
            // 按起始比例旋转画布
            canvas.rotate((startFraction - 2f) * 360f * arcDirectionFactor);

            // The canvas is already turned by the part of startFraction above 2, so the solid cap
            // at 360 degrees sits where the gradient starts and ends.
            if (displayedCornerRadius > 0 && (Math.abs(360f) <= 360f)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(null);
                drawRoundedEnd(canvas, paint,
                    displayedTrackThickness, displayedCornerRadius,
                    360f);//maxSweepAngle
            }

            RectF arcBounds = new RectF(-adjustedRadius, -adjustedRadius,
                        adjustedRadius, adjustedRadius);              // 添加间距

            paint.setStyle(Paint.Style.STROKE);
            // SweepGradient angles are measured in the turned canvas, so the gradient turns with
            // the ring.
            paint.setShader(getSweepGradientByColor(color, arcBounds));
            canvas.drawArc(arcBounds, 0.0f, 360f * 1, false, paint); //maxSweepAngle
        } else {
            // Example: start 0.25 and end 0.1 wrap past zero, so the arc starts at 90 degrees and
            // sweeps (0.1 + 1 - 0.25) * 360 = 306 degrees; a factor of -1 negates both angles.
            float startAngle = 360.0f * startFraction * arcDirectionFactor;    // 添加绘制方向因子
            float sweepAngle = (endFraction >= startFraction
                    ? (endFraction - startFraction)
                    : (endFraction + 1.0f - startFraction)) * 360.0f * arcDirectionFactor;

            RectF arcBounds = new RectF(-adjustedRadius, -adjustedRadius,
                    adjustedRadius, adjustedRadius);       // 添加间距

            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

            // Caps go on both ends only when the arc is short of a full turn.
            if (displayedCornerRadius > 0 && (Math.abs(sweepAngle) < 360)) {     // 圆角尺寸，并不完整绘制时
                paint.setStyle(Paint.Style.FILL);

                drawRoundedEnd(canvas, paint,
                        displayedTrackThickness,displayedCornerRadius,
                        startAngle );
                drawRoundedEnd(canvas, paint,
                        displayedTrackThickness,displayedCornerRadius,
                        startAngle + sweepAngle);
            }
        }
    }

    @Override
    public void fillTrack(Canvas canvas, Paint paint) {
        int trackColor = ProgressBarUtil.ensureColorHasAlpha(spec.trackColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        paint.setColor(trackColor);
        paint.setStrokeWidth(displayedTrackThickness);
        // Clears a sweep gradient that fillIndicator may have left on the paint, so the track is
        // drawn in a solid color.
        paint.setShader(null);

        // Tracks path

        RectF arcBounds = new RectF(-adjustedRadius, -adjustedRadius,
                adjustedRadius, adjustedRadius);   // 添加间距

        // Uses the same radius and thickness as the indicator, so the arc lies exactly over the
        // track.
        canvas.drawArc(arcBounds, 0, 360, false, paint);
    }

    @Override
    public int getPreferredWidth() {
        return getSize();
    }

    @Override
    public int getPreferredHeight() {
        return getSize();
    }

    private int getSize() {
        // Example: size 40 and inset 4 give 48 for both width and height.
        return spec.indicatorSize + spec.indicatorInset * 2;      // 添加间距
    }

    // 在指定角度处绘制圆角端点
    private void drawRoundedEnd(Canvas canvas, Paint paint,
            float strokeWidth, float rRadius, float angle) {

        canvas.save();
        // Turning by the angle puts that arc end on the positive x axis, where the cap is a
        // rounded rect centered on the stroke, as wide as the stroke and 2 * rRadius long along
        // the tangent.
        canvas.rotate(angle);

        canvas.drawRoundRect(new RectF(adjustedRadius - strokeWidth / 2f, rRadius,
                adjustedRadius + strokeWidth / 2f, -rRadius), rRadius, rRadius, paint);

        canvas.restore();
    }

    public SweepGradient getSweepGradientByColor(int color, RectF rect) {
        // The gradient is rebuilt only when the color changes; its center is always the origin
        // here, because every arcBounds is centered on it.
        if((color != sweepGradientColor) || linearGradient == null) {
            int startAlpha = 0;
            int[] linearColors = {
                    ColorUtils.withAlpha(color, startAlpha),
                    ColorUtils.withAlpha(color, 10),
                    ColorUtils.withAlpha(color, 50),
                    ColorUtils.withAlpha(color, 150),
                    ColorUtils.withAlpha(color, 200),
                    ColorUtils.withAlpha(color, 255),
                    color
            };
            sweepGradientColor = color;
            // The colors are pinned at fractions 0.125 to 1.0 of the turn, and angles before 0.125
            // take the first color.
            linearGradient = new SweepGradient(rect.centerX(), rect.centerY(), linearColors,
                    new float[]{0.125f, 0.2f, 0.25f, 0.375f, 0.5f, 0.875f, 1.0f});
        }
        return linearGradient;
    }
}
