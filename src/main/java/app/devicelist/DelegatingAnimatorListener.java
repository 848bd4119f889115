/*
 * Forwards only the end of an animation to an optional listener and ignores start, cancel and
 * repeat; switchTab wraps its end listener in it for the fade to the no-device tab.
 */
package app.devicelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DelegatingAnimatorListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener delegate;

    public DelegatingAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.delegate = animatorListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }
    }
}
