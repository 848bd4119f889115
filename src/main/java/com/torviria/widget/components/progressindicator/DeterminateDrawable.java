/*
 * Draws a determinate progress indicator whose filled length springs toward the drawable's level.
 * When setLevel is called, onLevelChange either starts the spring on the indicatorLevel property
 * or, when the skip flag is set, jumps straight to the level. The property writes
 * indicatorFraction and invalidates, and draw fills the track and then the indicator up to that
 * fraction through the drawing delegate. setLevelByFraction raises the skip flag only around its
 * own setLevel call.
 */
package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * 确定进度: draws the track and, from 0 to the drawable's level, the indicator; level changes
 * spring to the new value unless the change is jumped to.
 */
public final class DeterminateDrawable extends DrawableWithAnimatedVisibilityChange {
    /**
     * Level 10000 is a full indicator; for example, level 2500 draws a fraction of 0.25.
     */
    private static final int MAX_DRAWABLE_LEVEL = 10000;

    private final DrawingDelegate drawingDelegate;
    private final SpringForce springForce;
    private final SpringAnimation springAnimation;
    /**
     * The drawn length from 0 to 1; it trails the level while the spring runs.
     */
    private float indicatorFraction;
    private boolean skipAnimationOnLevelChange = false;

    /**
     * Exposes the fraction in level units so the spring works from 0 to 10000; for example, a
     * fraction of 0.3 reads as 3000.
     */
    private static final FloatPropertyCompat<DeterminateDrawable> INDICATOR_LENGTH_IN_LEVEL =
            new FloatPropertyCompat<DeterminateDrawable>("indicatorLevel") {
                @Override
                public float getValue(DeterminateDrawable drawable) {
                    return drawable.indicatorFraction * MAX_DRAWABLE_LEVEL;
                }

                @Override
                public void setValue(DeterminateDrawable drawable, float value) {
                    drawable.setIndicatorFraction(value / MAX_DRAWABLE_LEVEL);
                }
            };

    DeterminateDrawable(Context context, BaseProgressIndicatorSpec spec, DrawingDelegate drawingDelegate) {
        super(context, spec);
        this.drawingDelegate = drawingDelegate;
        drawingDelegate.registerDrawable(this);
        springForce = new SpringForce();
        // A damping ratio of 1 is critically damped, so the indicator approaches the level without
        // overshooting it; the low stiffness makes the motion slow.
        springForce.setDampingRatio(1f);
        springForce.setStiffness(50f);
        springAnimation = new SpringAnimation(this, INDICATOR_LENGTH_IN_LEVEL);
        springAnimation.setSpring(springForce);
        // The grow fraction starts full, so the drawable is not shown growing in.
        setGrowFraction(1f);
    }

    public static DeterminateDrawable createLinearDrawable(Context context, BaseProgressIndicatorSpec spec) {
        return new DeterminateDrawable(context, spec, new LinearDrawingDelegate(spec));
    }

    public static DeterminateDrawable createCircularDrawable(Context context, BaseProgressIndicatorSpec spec) {
        return new DeterminateDrawable(context, spec, new CircularDrawingDelegate(spec));
    }

    public DrawingDelegate getDrawingDelegate() {
        return drawingDelegate;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawingDelegate.getPreferredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawingDelegate.getPreferredHeight();
    }

    /**
     * Ends a running level change at its target.
     */
    @Override
    public void jumpToCurrentState() {
        springAnimation.skipToEnd();
        setIndicatorFraction((float) getLevel() / MAX_DRAWABLE_LEVEL);
    }

    @Override
    protected boolean onLevelChange(int level) {
        if (skipAnimationOnLevelChange) {
            springAnimation.skipToEnd();
            setIndicatorFraction((float) level / MAX_DRAWABLE_LEVEL);
        } else {
            // Starting from the drawn value lets a new level mid-flight continue smoothly from
            // where the indicator is.
            springAnimation.setStartValue(indicatorFraction * MAX_DRAWABLE_LEVEL);
            springAnimation.animateToFinalPosition(level);
        }
        // Returning true marks the drawable as changed so it is redrawn.
        return true;
    }

    /**
     * Sets the level (0 to 1 of the whole) without the spring.
     */
    public void setLevelByFraction(float fraction) {
        skipAnimationOnLevelChange = true;
        // The cast truncates; for example, 0.45678 gives level 4567. Drawable calls onLevelChange
        // only when the level actually changes.
        setLevel((int) (MAX_DRAWABLE_LEVEL * fraction));
        // The flag is cleared right away so later setLevel calls animate again.
        skipAnimationOnLevelChange = false;
    }

    @Override
    public boolean hideNow() {
        boolean changed = super.hideNow();
        // Hiding also finishes any running spring so that no animation continues while hidden.
        springAnimation.skipToEnd();
        return changed;
    }

    private void setIndicatorFraction(float indicatorFraction) {
        this.indicatorFraction = indicatorFraction;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect clipBounds = new Rect();
        // Nothing is drawn when the bounds are empty, the drawable is hidden, or the canvas clip
        // is empty.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }
        // Track and indicator are drawn into one layer so that the alpha is applied once to the
        // combination; the restore below pops it.
        canvas.saveLayerAlpha(new RectF(clipBounds), getAlpha());
        drawingDelegate.validateSpecAndAdjustCanvas(canvas, getGrowFraction());
        paint.setAlpha(getAlpha());
        drawingDelegate.fillTrack(canvas, paint);
        // Only the first indicator color is used, and 0, which is transparent, when none is set.
        int color = baseSpec.indicatorColors.length > 0 ? baseSpec.indicatorColors[0] : 0;
        drawingDelegate.fillIndicator(canvas, paint, 0f, indicatorFraction, color);
        canvas.restore();
    }
}
