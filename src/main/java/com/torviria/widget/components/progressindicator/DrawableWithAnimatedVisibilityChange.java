/*
 * Two value animators drive a grow fraction, from 0 to 1 when showing and from 1 to 0 when hiding,
 * and subclasses read it through getGrowFraction while drawing. The three-argument setVisible is
 * the single entry point. It picks the animator for the requested direction, cancels the opposite
 * one, and then either runs it or, when animation is off or the spec's behaviour for that
 * direction is zero, jumps straight to the final state. Registered Animatable2Compat callbacks
 * hear a start when the show animator starts. They hear an end when a hide finishes, whether it
 * was animated or immediate.
 */
package com.torviria.widget.components.progressindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

/**
 * A progress drawable that grows in when shown and shrinks away when hidden (its grow fraction
 * scales the track thickness), telling its animation callbacks when it has shown or hidden.
 */
public abstract class DrawableWithAnimatedVisibilityChange extends Drawable implements Animatable2Compat {
    private static final int GROW_DURATION = 500;

    final Context context;
    final BaseProgressIndicatorSpec baseSpec;
    final Paint paint = new Paint();
    /**
     * Both animators are created lazily by ensureAnimators, so they stay null until the first
     * setVisible call; isShowing and isHiding check for null for that reason.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Starts at 1, so a drawable that is never animated draws at full size.
     */
    private float growFraction = 1f;
    private int totalAlpha = 255;
    /**
     * Register refuses duplicates, and both dispatch methods iterate over a copy, so a callback
     * may unregister itself while being told.
     */
    private final List<AnimationCallback> animationCallbacks = new ArrayList<>();

    DrawableWithAnimatedVisibilityChange(Context context, BaseProgressIndicatorSpec baseSpec) {
        this.context = context;
        this.baseSpec = baseSpec;
        setAlpha(255);
    }

    private void ensureAnimators() {
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0f, 1f);
            showAnimator.setDuration(GROW_DURATION);
            showAnimator.addUpdateListener(animation -> setGrowFraction((float) animation.getAnimatedValue()));
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dispatchAnimationStart();
                }
            });
        }
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(1f, 0f);
            hideAnimator.setDuration(GROW_DURATION);
            hideAnimator.addUpdateListener(animation -> setGrowFraction((float) animation.getAnimatedValue()));
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                // This flag is per run and is reset on each start. Animator calls onAnimationEnd
                // after onAnimationCancel, so without it a hide cancelled by a new show would
                // still mark the drawable invisible and report an end.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    canceled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (canceled) {
                        return;
                    }
                    // Calls Drawable's own setVisible, skipping the overrides here, so finishing
                    // the hide does not start another transition.
                    DrawableWithAnimatedVisibilityChange.super.setVisible(false, false);
                    dispatchAnimationEnd();
                }
            });
        }
    }

    public boolean isShowing() {
        return showAnimator != null && showAnimator.isRunning();
    }

    public boolean isHiding() {
        return hideAnimator != null && hideAnimator.isRunning();
    }

    /**
     * Hides at once, without the hide animation.
     */
    public boolean hideNow() {
        // Goes through the non-animated branch, so callbacks hear an end at once, unless the
        // drawable was already invisible and the call returns early.
        return setVisible(false, false, false);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Drawable's two-argument form asks for animation; the spec's behaviour values still
        // decide whether it happens.
        return setVisible(visible, restart, true);
    }

    /**
     * @param animate grow in / shrink away (only where the behaviour asks for it)
     */
    public boolean setVisible(boolean visible, boolean restart, boolean animate) {
        ensureAnimators();
        // Hiding an already invisible drawable changes nothing and reports false. A show while
        // visible still goes on, so a running hide can be reversed.
        if (!isVisible() && !visible) {
            return false;
        }
        ValueAnimator animatorInAction = visible ? showAnimator : hideAnimator;
        ValueAnimator other = visible ? hideAnimator : showAnimator;
        if (other.isRunning()) {
            other.cancel();
        }
        // A behaviour value of 0 means no animation for that direction; any other value animates.
        boolean behaviour = visible ? baseSpec.showAnimationBehavior != 0 : baseSpec.hideAnimationBehavior != 0;
        if (!animate || !behaviour) {
            if (animatorInAction.isRunning()) {
                animatorInAction.end();
            }
            // restart is not passed on. The fraction snaps to 1 so the next draw is full size, and
            // a hide reports its end here because no animator will.
            boolean changed = super.setVisible(visible, false);
            setGrowFraction(1f);
            if (!visible) {
                dispatchAnimationEnd();
            }
            return changed;
        }
        // Repeating a request that is already animating leaves it alone and reports no change.
        if (animatorInAction.isRunning()) {
            return false;
        }
        // A show becomes visible before growing so the growth can be drawn. A hide stays visible
        // until the end listener clears it, and it always reports a change.
        boolean changed = !visible || super.setVisible(true, false);
        animatorInAction.start();
        return changed;
    }

    float getGrowFraction() {
        // With neither behaviour set, the stored fraction is ignored and the drawing is always
        // full size.
        if (!(baseSpec.showAnimationBehavior != 0 || baseSpec.hideAnimationBehavior != 0)) {
            return 1f;
        }
        return growFraction;
    }

    void setGrowFraction(float growFraction) {
        // Invalidates only on a real change, so an animator repeating a value causes no redraw.
        if (this.growFraction != growFraction) {
            this.growFraction = growFraction;
            invalidateSelf();
        }
    }

    @Override
    public void registerAnimationCallback(@NonNull AnimationCallback callback) {
        if (!animationCallbacks.contains(callback)) {
            animationCallbacks.add(callback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(@NonNull AnimationCallback callback) {
        return animationCallbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        animationCallbacks.clear();
    }

    private void dispatchAnimationStart() {
        for (AnimationCallback callback : new ArrayList<>(animationCallbacks)) {
            callback.onAnimationStart(this);
        }
    }

    void dispatchAnimationEnd() {
        for (AnimationCallback callback : new ArrayList<>(animationCallbacks)) {
            callback.onAnimationEnd(this);
        }
    }

    @Override
    public void start() {
        // Animatable's start and stop map to an animated show and hide. restart is ignored in this
        // class, but IndeterminateDrawable uses it to restart its segment.
        setVisible(true, true, true);
    }

    @Override
    public void stop() {
        setVisible(false, true, true);
    }

    @Override
    public boolean isRunning() {
        return isShowing() || isHiding();
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored here; subclasses apply it when drawing.
        totalAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return totalAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
