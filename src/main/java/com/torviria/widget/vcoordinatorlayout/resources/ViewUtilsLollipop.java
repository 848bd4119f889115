package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.widget.vcoordinatorlayout.R;

/**
 * Elevation and outline helpers of the app bar.
 */
public final class ViewUtilsLollipop {

    private static final int[] STATE_LIST_ANIM_ATTRS = new int[]{android.R.attr.stateListAnimator};
    private static final int ELEVATION_ANIM_DURATION = 150;

    private ViewUtilsLollipop() {
    }

    /** The view's outline follows its bounds (so it casts a shadow without a background). */
    public static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /** Applies the android:stateListAnimator the attributes or the default style give, if any. */
    public static void setStateListAnimatorFromAttrs(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        // The array asks for one attribute, so index 0 below is android:stateListAnimator.
        TypedArray a = context.obtainStyledAttributes(attrs, STATE_LIST_ANIM_ATTRS, defStyleAttr, defStyleRes);
        try {
            // With no value, the view keeps whatever state list animator it already has.
            if (a.hasValue(0)) {
                StateListAnimator animator = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(animator);
            }
        } finally {
            // Recycled in finally, so the TypedArray is returned even when loading the animator
            // throws.
            a.recycle();
        }
    }

    /**
     * Enabled and liftable but not lifted: no elevation; otherwise enabled: the given elevation;
     * disabled: none.
     */
    public static void setDefaultAppBarLayoutStateListAnimator(View view, float elevation) {
        StateListAnimator animator = new StateListAnimator();
        // The first state set that matches wins, so this entry must come before the plain enabled
        // one or it could never match. A negative id means that state must be absent.
        animator.addState(new int[]{android.R.attr.state_enabled, R.attr.vstate_liftable, -R.attr.vstate_lifted},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(ELEVATION_ANIM_DURATION));
        animator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(ELEVATION_ANIM_DURATION));
        // The empty set matches any state, so a disabled view drops to no elevation at once, with
        // duration 0.
        animator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
        view.setStateListAnimator(animator);
    }
}
