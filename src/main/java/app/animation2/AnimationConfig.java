package app.animation2;

import android.view.animation.Interpolator;

/**
 * Shared timing of the list item animations.
 */
public final class AnimationConfig {
    /**
     * The list's standard curve, the one DeviceItemAnimator moves its items with.
     */
    public static final Interpolator INTERPOLATOR = DeviceItemAnimator.STANDARD_INTERPOLATOR;
}
