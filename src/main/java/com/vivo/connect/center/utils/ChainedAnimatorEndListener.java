/*
 * When the animation ends, hides the given view (which restores its alpha to 1 if the view was
 * visible), then forwards the end event to an optional second listener. crossFadeViews uses it to
 * remove the view it faded out.
 */
package com.vivo.connect.center.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ChainedAnimatorEndListener extends AnimatorListenerAdapter {
        public final View mView;
        public final Animator.AnimatorListener mListener;

        public ChainedAnimatorEndListener(View view, AnimatorListenerAdapter listener) {
            mView = view;
            mListener = listener;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ViewAnimUtils.hideView(mView);
            if (mListener != null) {
                mListener.onAnimationEnd(animation);
            }
        }
    }
