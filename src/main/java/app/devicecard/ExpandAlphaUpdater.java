/*
 * Per-frame listener for the card's expand animation. It reads the fraction from the animator held
 * at construction and maps it to the expand views' alpha. It then passes the same fraction, with
 * the two IxriRex values, to CardTransitions so both change in step.
 */
package app.devicecard;

import android.animation.ValueAnimator;

import ixrirex.IxriRex;
import ixrirex.CardTransitions;
import com.vivo.connect.center.view.BaseDeviceCardView;

public final class ExpandAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDeviceCardView cardView;
    public final ValueAnimator animator;
    public final boolean fadeIn;
    public final IxriRex startAppearance;
    public final IxriRex endAppearance;

    public ExpandAlphaUpdater(BaseDeviceCardView baseDeviceCardView, ValueAnimator valueAnimator, boolean fadeIn, IxriRex ixriRex, IxriRex ixriRex2) {
        this.cardView = baseDeviceCardView;
        this.animator = valueAnimator;
        this.fadeIn = fadeIn;
        this.startAppearance = ixriRex;
        this.endAppearance = ixriRex2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction comes from the stored animator, not from the callback argument.
        float animatedFraction = this.animator.getAnimatedFraction();
        if (this.fadeIn) {
            this.cardView.setExpandViewAlpha(animatedFraction);
        } else {
            // Fading out inverts the fraction: at 0.25 the alpha is 0.75 instead of 0.25.
            this.cardView.setExpandViewAlpha(1.0f - animatedFraction);
        }
        CardTransitions.applyTransition(this.cardView.viewsHolder, this.cardView.loadType, animatedFraction, this.startAppearance, this.endAppearance);
    }
}
