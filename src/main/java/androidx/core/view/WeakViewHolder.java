package androidx.core.view;

import android.view.View;

import java.lang.ref.WeakReference;

import animation.AnimationManager;

/**
 * Holds the view that an effect is attached to, weakly, so that the animation frames can
 * invalidate it without keeping a detached view alive.
 */
public final class WeakViewHolder implements AnimationManager.AnimationListener {
    /**
     * Once the view is collected, get() returns null, and users must allow for that.
     */
    public final WeakReference<View> viewReference;

    public WeakViewHolder(WeakReference<View> viewReference) {
        this.viewReference = viewReference;
    }
}
