/*
 * Per-frame listener for the card's expand or collapse height animation. Each frame sets the root
 * height from the animator's integer value and turns the indicator arrow by up to 180 degrees. It
 * also moves the guideline's top margin between the collapsed height and the expanded top margin.
 */
package app.devicecard;

import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.connect.center.view.BaseDeviceCardView;

public final class ExpandArrowUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDeviceCardView cardView;
    public final boolean expanding;

    public ExpandArrowUpdater(BaseDeviceCardView baseDeviceCardView, boolean expanding) {
        this.cardView = baseDeviceCardView;
        this.expanding = expanding;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Integer, so the animator must produce ints, as
        // ValueAnimator.ofInt does.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        BaseDeviceCardView.applyRootHeight(this.cardView, intValue);
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (!this.expanding) {
            this.cardView.indicatorImage.setRotation(180.0f - (180.0f * animatedFraction));
            // Collapsing moves the margin from expandTopMargin toward collapsedHeight: with 80 and
            // 200 at fraction 0.5 it is 80 + 60 = 140, while the arrow sits at 90 degrees.
            BaseDeviceCardView.setViewTopMargin(this.cardView.expandTopMargin + ((int) ((this.cardView.collapsedHeight - this.cardView.expandTopMargin) * animatedFraction)), this.cardView.guideline);
            return;
        }
        this.cardView.indicatorImage.setRotation(0.0f + (180.0f * animatedFraction));
        View view = this.cardView.guideline;
        BaseDeviceCardView baseDeviceCardView = this.cardView;
        // Expanding mirrors this: the margin runs from 200 down toward 80, giving 200 - 60 = 140
        // at fraction 0.5.
        BaseDeviceCardView.setViewTopMargin(baseDeviceCardView.collapsedHeight - ((int) ((baseDeviceCardView.collapsedHeight - baseDeviceCardView.expandTopMargin) * animatedFraction)), view);
    }
}
