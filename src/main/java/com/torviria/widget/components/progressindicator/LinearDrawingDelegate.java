package com.torviria.widget.components.progressindicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a straight track across the bounds with the indicator as a segment of it.
 */
final class LinearDrawingDelegate extends DrawingDelegate {
    private float trackLength = 300f;
    private float displayedTrackThickness;
    private float displayedCornerRadius;

    LinearDrawingDelegate(BaseProgressIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public int getPreferredWidth() {
        // -1 means no intrinsic width; the track fills whatever width it is given.
        return -1;
    }

    @Override
    public int getPreferredHeight() {
        return spec.trackThickness;
    }

    @Override
    public void adjustCanvas(Canvas canvas, float trackThicknessFraction) {
        Rect clipBounds = canvas.getClipBounds();
        // The track length follows the clip width and is measured again on every draw.
        trackLength = clipBounds.width();
        float trackSize = spec.trackThickness;
        // origin at the track's left end, vertically centred
        canvas.translate(clipBounds.left + clipBounds.width() / 2f, clipBounds.top + clipBounds.height() / 2f + Math.max(0f, (clipBounds.height() - trackSize) / 2f));
        if (spec.drawHorizontallyInverse) {
            canvas.scale(-1f, 1f);
        }
        // For show behaviour 1 and hide behaviour 2, this flip moves the edge that stays fixed to
        // the other side.
        if ((drawable.isShowing() && spec.showAnimationBehavior == 1) || (drawable.isHiding() && spec.hideAnimationBehavior == 2)) {
            canvas.scale(1f, -1f);
        }
        // Keeps one edge fixed while the thickness changes. With thickness 8 and fraction 0.5, the
        // track is 4 thick and shifted by -2, so it spans -4 to 0 and its edge stays at -4.
        if (drawable.isShowing() || drawable.isHiding()) {
            canvas.translate(0f, trackSize * (trackThicknessFraction - 1f) / 2f);
        }
        // Clipped to the full-size track whatever the current thickness.
        canvas.clipRect(-trackLength / 2f, -trackSize / 2f, trackLength / 2f, trackSize / 2f);
        displayedTrackThickness = trackSize * trackThicknessFraction;
        displayedCornerRadius = spec.trackCornerRadius * trackThicknessFraction;
    }

    @Override
    public void fillIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        // An empty segment draws nothing.
        if (startFraction == endFraction) {
            return;
        }
        // With track length 300, fractions 0.25 and 0.75 give x from -75 to 75.
        float left = -trackLength / 2f + startFraction * trackLength;
        float right = -trackLength / 2f + endFraction * trackLength;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(left, -displayedTrackThickness / 2f, right, displayedTrackThickness / 2f),
                displayedCornerRadius, displayedCornerRadius, paint);
    }

    @Override
    public void fillTrack(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setColor(spec.trackColor);
        canvas.drawRoundRect(new RectF(-trackLength / 2f, -displayedTrackThickness / 2f, trackLength / 2f, displayedTrackThickness / 2f),
                displayedCornerRadius, displayedCornerRadius, paint);
    }
}
