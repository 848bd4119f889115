/*
 * Per-frame listener that slides a card's guideline top margin from collapsedHeight toward
 * expandTopMargin as the animation advances. While the card is loading from the connect center, it
 * also turns the indicator image from 0 to 180 degrees.
 */
package app.devicecard;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.vivo.connect.center.view.BaseDeviceCardView;

public final class CardMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseDeviceCardView card;

    public CardMarginUpdateListener(BaseDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        // Nothing moves while the card's pendingFlag is set.
        if (!this.card.pendingFlag) {
            float fraction = animation.getAnimatedFraction();
            ViewGroup.LayoutParams layoutParams = this.card.guideline.getLayoutParams();
            // The update is skipped once the margin already equals expandTopMargin. This cast
            // requires the guideline's layout params to be margin params.
            if (((ViewGroup.MarginLayoutParams)layoutParams).topMargin != this.card.expandTopMargin) {
                if (this.card.isLoadingFromConnectCenter()) {
                    this.card.indicatorImage.setRotation((float)(180 * 1) * fraction);
                }

                // Linear interpolation: with collapsedHeight 300, expandTopMargin 100 and fraction
                // 0.5, the margin becomes 300 - (int)(0.5 * 200) = 200.
                BaseDeviceCardView.setViewTopMargin(this.card.collapsedHeight - (int)(fraction * (float)(this.card.collapsedHeight - this.card.expandTopMargin)), this.card.guideline);
            }
        }

    }
}
