package com.torviria.widget.components.progressindicator;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one shape of progress indicator (circular or linear) for its drawable.
 */
public abstract class DrawingDelegate {
    protected final BaseProgressIndicatorSpec spec;
    /**
     * Set by registerDrawable. Subclasses read its show and hide state while adjusting the canvas,
     * so it must be registered before the first draw.
     */
    protected DrawableWithAnimatedVisibilityChange drawable;

    public DrawingDelegate(BaseProgressIndicatorSpec spec) {
        this.spec = spec;
    }

    public abstract int getPreferredWidth();

    public abstract int getPreferredHeight();

    /**
     * Moves the canvas to the shape's origin; trackThicknessFraction (0 to 1) grows or shrinks the
     * track while the drawable shows or hides.
     */
    public abstract void adjustCanvas(Canvas canvas, float trackThicknessFraction);

    public abstract void fillIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color);

    public abstract void fillTrack(Canvas canvas, Paint paint);

    protected void registerDrawable(DrawableWithAnimatedVisibilityChange drawable) {
        this.drawable = drawable;
    }

    /**
     * Called inside the drawable's save and restore, so translations and clips made here last for
     * one draw only.
     */
    void validateSpecAndAdjustCanvas(Canvas canvas, float trackThicknessFraction) {
        adjustCanvas(canvas, trackThicknessFraction);
    }
}
