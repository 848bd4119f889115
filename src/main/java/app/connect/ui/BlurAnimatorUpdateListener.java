/*
 * Drives the blur and fade on each animation frame: the animated fraction becomes an alpha that
 * feeds CardBlurUtils.applyBlurProgress on the layout coordinator and is also set on the fragment
 * container and the toolbar.
 */
package app.connect.ui;

import android.animation.ValueAnimator;

import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.utils.CardBlurUtils;

public final class BlurAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean fadeIn;
    public final MainActivity activity;

    public BlurAnimatorUpdateListener(MainActivity act, boolean fadeIn) {
        this.activity = act;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        // Fading out inverts the fraction, so a fraction of 0.25 gives an alpha of 0.75.
        float alpha = this.fadeIn ? fraction : 1.0F - fraction;
        CardBlurUtils.applyBlurProgress(alpha, this.activity.layoutCoordinator);
        this.activity.fragmentContainer.setAlpha(alpha);
        this.activity.toolbar.setAlpha(alpha);
    }
}
