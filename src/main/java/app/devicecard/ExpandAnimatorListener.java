/*
 * Start and end hooks for the card's expand animation; a per-frame updater changes the alpha
 * between them. On start the expand area becomes visible, one of its two panels is hidden and the
 * starting alpha is set. On end the final alpha is set, the area is removed when fading out, and
 * the transition is applied at fraction 1.
 */
package app.devicecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ixrirex.IxriRex;
import ixrirex.CardTransitions;
import com.vivo.connect.center.view.BaseDeviceCardView;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final BaseDeviceCardView cardView;
    public final boolean showContent;
    public final boolean fadeIn;
    public final IxriRex startAppearance;
    public final IxriRex endAppearance;

    public ExpandAnimatorListener(BaseDeviceCardView baseDeviceCardView, boolean showContent, boolean fadeIn, IxriRex ixriRex, IxriRex ixriRex2) {
        this.cardView = baseDeviceCardView;
        this.showContent = showContent;
        this.fadeIn = fadeIn;
        this.startAppearance = ixriRex;
        this.endAppearance = ixriRex2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.fadeIn) {
            this.cardView.setExpandViewAlpha(1.0f);
        } else {
            this.cardView.setExpandViewAlpha(0.0f);
            // 8 is View.GONE, so a faded-out area no longer takes layout space.
            this.cardView.setExpandViewVisibility(8);
        }
        // Fraction 1 puts the transition exactly on its end appearance once the animation ends.
        CardTransitions.applyTransition(this.cardView.viewsHolder, this.cardView.loadType, 1.0f, this.startAppearance, this.endAppearance);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.cardView.setExpandViewVisibility(0);
        // Only one panel is hidden: the content panel when content is not shown, otherwise the
        // state panel.
        if (!this.showContent) {
            this.cardView.expandContentPanel.setVisibility(View.GONE);
        } else {
            this.cardView.expandStatePanel.setVisibility(View.GONE);
        }
        // Setting the start alpha here avoids a frame at the old alpha before the first update
        // arrives.
        if (this.fadeIn) {
            this.cardView.setExpandViewAlpha(0.0f);
        } else {
            this.cardView.setExpandViewAlpha(1.0f);
        }
    }
}
