/*
 * Frame callback for the release animation: it copies the animated "alpha" value onto the helper's
 * current view and redraws it, and skips frames while no view is set.
 */
package app.animation2;

import android.animation.ValueAnimator;
import android.view.View;

public final class ReleaseAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlurLayoutHelper controller;

    public ReleaseAlphaListener(BlurLayoutHelper controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BlurLayoutHelper controller = this.controller;
        // Read on every frame, so it follows later setView calls.
        View view = controller.view;
        if (view != null) {
            view.setAlpha(((Float) valueAnimator.getAnimatedValue("alpha")).floatValue());
            controller.view.invalidate();
        }
    }
}
