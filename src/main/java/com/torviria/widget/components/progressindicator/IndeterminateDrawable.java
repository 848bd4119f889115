/*
 * The drawing delegate, linear or circular as picked by the factory methods, paints a track and a
 * moving segment. The inner AnimatorDelegate writes the segment's start, end and colour on every
 * frame of an endlessly repeating animator, and draw reads those fields. The setVisible override
 * runs the parent's visibility logic first, then cancels the segment animator whenever no show or
 * hide is running. It restarts the segment animator on a visible change or an explicit restart.
 */
package com.torviria.widget.components.progressindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * 不确定进度: an indicator segment that keeps travelling (round the circle, or along the track)
 * while the drawable is visible.
 */
public final class IndeterminateDrawable extends DrawableWithAnimatedVisibilityChange {
    private final DrawingDelegate drawingDelegate;
    private final AnimatorDelegate animatorDelegate;

    IndeterminateDrawable(Context context, BaseProgressIndicatorSpec spec, DrawingDelegate drawingDelegate, boolean circular) {
        super(context, spec);
        this.drawingDelegate = drawingDelegate;
        drawingDelegate.registerDrawable(this);
        // Built after registration and after super(), since its constructor reads baseSpec and
        // calls invalidateSelf.
        this.animatorDelegate = new AnimatorDelegate(circular);
    }

    public static IndeterminateDrawable createLinearDrawable(Context context, BaseProgressIndicatorSpec spec) {
        return new IndeterminateDrawable(context, spec, new LinearDrawingDelegate(spec), false);
    }

    public static IndeterminateDrawable createCircularDrawable(Context context, BaseProgressIndicatorSpec spec) {
        return new IndeterminateDrawable(context, spec, new CircularDrawingDelegate(spec), true);
    }

    public DrawingDelegate getDrawingDelegate() {
        return drawingDelegate;
    }

    public AnimatorDelegate getAnimatorDelegate() {
        return animatorDelegate;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawingDelegate.getPreferredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawingDelegate.getPreferredHeight();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisible(visible, restart, animate);
        // After an immediate change neither visibility animator runs, so the segment animator is
        // cancelled here. A visible change then restarts it below, which also resets the colours
        // in startAnimator.
        if (!isRunning()) {
            // the travelling segment stops with the drawable
            animatorDelegate.cancelAnimatorImmediately();
        }
        // A repeated show with restart false and no change keeps the running segment untouched.
        if (visible && (restart || changed)) {
            animatorDelegate.startAnimator();
        }
        return changed;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect clipBounds = new Rect();
        // getClipBounds returns false for an empty clip; nothing is drawn then, nor with empty
        // bounds, nor while invisible.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }
        // The layer applies the drawable's alpha to track and segment together; canvas.restore at
        // the end pops it.
        canvas.saveLayerAlpha(new RectF(clipBounds), getAlpha());
        // Passing the grow fraction here is how the show and hide animations reach the drawing.
        drawingDelegate.validateSpecAndAdjustCanvas(canvas, getGrowFraction());
        paint.setAlpha(getAlpha());
        drawingDelegate.fillTrack(canvas, paint);
        drawingDelegate.fillIndicator(canvas, paint, animatorDelegate.segmentStart, animatorDelegate.segmentEnd, animatorDelegate.segmentColor);
        canvas.restore();
    }

    /**
     * Runs the segment: one cycle moves it once round (or across); after a cancel request the
     * animator stops at the end of the current cycle and tells the complete callback.
     */
    public final class AnimatorDelegate {
        private final boolean circular;
        private ValueAnimator animator;
        /**
         * Consumed on the next repeat, so the cycle already under way finishes before the animator
         * stops.
         */
        private boolean cancelRequested;
        /**
         * A single slot: registering replaces the previous callback.
         */
        private Animatable2Compat.AnimationCallback animatorsCompleteCallback;
        private int colorIndex;
        float segmentStart;
        float segmentEnd;
        int segmentColor;

        AnimatorDelegate(boolean circular) {
            this.circular = circular;
            invalidateSpecValues();
        }

        public void startAnimator() {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(circular ? 1333 : 1800);
                animator.setInterpolator(new LinearInterpolator());
                // With infinite repeats onAnimationEnd is never reached on its own, so cycle
                // boundaries are handled in onAnimationRepeat.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(animation -> updateSegment((float) animation.getAnimatedValue()));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Each cycle moves to the next colour, so with three colours the index
                        // runs 0, 1, 2, 0. Math.max keeps the modulus at least 1, so an empty
                        // colour array leaves the index at 0 instead of dividing by zero.
                        colorIndex = (colorIndex + 1) % Math.max(1, baseSpec.indicatorColors.length);
                        if (cancelRequested) {
                            cancelRequested = false;
                            // Cancelling inside the repeat callback stops exactly at a cycle
                            // boundary, and the complete callback is told right after.
                            animation.cancel();
                            if (animatorsCompleteCallback != null) {
                                animatorsCompleteCallback.onAnimationEnd(IndeterminateDrawable.this);
                            }
                        }
                    }
                });
            }
            // Colours reset only on a fresh start; a call while running changes nothing.
            if (!animator.isRunning()) {
                invalidateSpecValues();
                animator.start();
            }
        }

        public void cancelAnimatorImmediately() {
            if (animator != null) {
                animator.cancel();
            }
        }

        public void requestCancelAnimatorAfterCurrentCycle() {
            // With nothing running there is no cycle to wait for, so the complete callback is told
            // at once.
            if (animator == null || !animator.isRunning()) {
                if (animatorsCompleteCallback != null) {
                    animatorsCompleteCallback.onAnimationEnd(IndeterminateDrawable.this);
                }
                return;
            }
            cancelRequested = true;
        }

        /**
         * Takes the spec's colours again (after they changed).
         */
        public void invalidateSpecValues() {
            colorIndex = 0;
            segmentColor = baseSpec.indicatorColors.length > 0 ? baseSpec.indicatorColors[0] : 0;
            invalidateSelf();
        }

        public void registerAnimatorsCompleteCallback(Animatable2Compat.AnimationCallback callback) {
            animatorsCompleteCallback = callback;
        }

        public void unregisterAnimatorsCompleteCallback() {
            animatorsCompleteCallback = null;
        }

        private void updateSegment(float fraction) {
            if (circular) {
                // the head runs ahead in the first half of the cycle, the tail catches up in the second
                float head = fraction < 0.5f ? fraction * 2f * 0.75f : 0.75f;
                float tail = fraction < 0.5f ? 0f : (fraction - 0.5f) * 2f * 0.75f;
                float rotation = fraction;
                // The rotation term moves the whole segment once round per cycle, and the modulo
                // wraps values past 1. At fraction 0.25, head is 0.375 and tail is 0, giving start
                // 0.25 and end 0.645. At 0.75, head is 0.75 and tail is 0.375, giving start 0.125
                // and end 0.52, so the end can lie below the start.
                segmentStart = (tail + rotation) % 1f;
                // The added 0.02 gives the segment a minimum length when head and tail coincide,
                // as at fraction 0 and near 1.
                segmentEnd = (head + rotation + 0.02f) % 1f;
            } else {
                // The end reaches the far edge at fraction 2/3 and the start follows until
                // fraction 1. At fraction 0.2 the segment spans 0 to 0.3, at 0.5 it spans 0.25 to
                // 0.75, and at 0.9 it spans 0.85 to 1.
                segmentStart = Math.max(0f, fraction * 1.5f - 0.5f);
                segmentEnd = Math.min(1f, fraction * 1.5f);
            }
            if (baseSpec.indicatorColors.length > 0) {
                // The modulus keeps the lookup inside the array even when colorIndex came from a
                // longer colour array before invalidateSpecValues reset it.
                segmentColor = baseSpec.indicatorColors[colorIndex % baseSpec.indicatorColors.length];
            }
            invalidateSelf();
        }
    }
}
