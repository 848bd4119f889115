/*
 * When the animation ends, hides the given container view if it is visible (restoring its alpha)
 * and resets its X and Y scale to 1, so it is unscaled when shown again. The only constructor sets
 * mListener to null, so no event is forwarded.
 */
package com.vivo.connect.center.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.connect.center.view.SecondCardContainerView;

public final class ScaleResetAnimatorListener extends AnimatorListenerAdapter {
    public final View mView;
    public final Animator.AnimatorListener mListener;

    public ScaleResetAnimatorListener(SecondCardContainerView secondCardContainerView) {
        mView = secondCardContainerView;
        mListener = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View view = mView;
        ViewAnimUtils.hideView(view);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        if (mListener != null) {
            mListener.onAnimationEnd(animation);
        }
    }
}
