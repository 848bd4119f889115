/*
 * Listener for the tips layout's hide animation. When the animation ends, the layout is set to
 * GONE and its alpha, its scale and the optional translation view's Y offset are reset, so a later
 * show starts from the normal look rather than the animated end values. Start, cancel and repeat
 * do nothing.
 */
package app.devicecard;

import android.animation.Animator;
import android.view.View;

import com.vivo.connect.center.view.TipsLayout;

public final class TipsHideAnimatorListener implements Animator.AnimatorListener {
    public final TipsLayout layout;

    public TipsHideAnimatorListener(TipsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.layout.setVisibility(View.GONE);
        this.layout.setAlpha(1.0F);
        this.layout.setScaleX(1.0F);
        this.layout.setScaleY(1.0F);
        if (this.layout.translationView != null) {
            this.layout.translationView.setTranslationY(0.0F);
        }

    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
