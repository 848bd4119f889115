/*
 * Base holder that pairs a view with optional animator listeners. The listeners are only stored
 * here for other code to fetch, and setProgressAnim does nothing, so subclasses such as AnimInfo
 * supply the per-frame effect.
 */
package com.vivo.connect.center.model;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class BaseAnimInfo {
    private AnimatorListenerAdapter animatorListenerAdapter;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    /**
     * Protected so subclasses can read it directly; it may be null, which AnimInfo checks before
     * use.
     */
    protected View view;

    public BaseAnimInfo(View view) {
        this.view = view;
    }

    public AnimatorListenerAdapter getAnimatorListenerAdapter() {
        return this.animatorListenerAdapter;
    }

    public ValueAnimator.AnimatorUpdateListener getAnimatorUpdateListener() {
        return this.animatorUpdateListener;
    }

    public View getView() {
        return this.view;
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter animatorListenerAdapter) {
        this.animatorListenerAdapter = animatorListenerAdapter;
    }

    public void setAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        this.animatorUpdateListener = animatorUpdateListener;
    }

    /**
     * Empty hook; AnimInfo overrides it and calls super first.
     */
    public void setProgressAnim(float progress) {
    }

    public void setView(View view) {
        this.view = view;
    }
}
