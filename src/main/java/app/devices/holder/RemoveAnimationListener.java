/*
 * Listens to an active-function row's removal animation. Whether the animation ends or is
 * cancelled, it restores the row and tells the adapter listener which function to remove.
 */
package app.devices.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.connectcenter.common.bean.ActiveFunction;

import device.ui.ActiveFunctionAdapter;

public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final ActiveFunctionViewHolder holder;
    public final ActiveFunctionAdapter.ActiveFunctionListener removeCallback;
    public final ActiveFunction activeFunction;

    public RemoveAnimationListener(ActiveFunctionViewHolder holder, ActiveFunctionAdapter.ActiveFunctionListener removeCallback,
                             ActiveFunction activeFunction) {
        this.holder = holder;
        this.removeCallback = removeCallback;
        this.activeFunction = activeFunction;
    }

    /**
     * Clearing the animator listener first keeps this listener from firing on later animations of
     * the reused view. Alpha is reset to 1 so the row is not left faded. The remove callback may
     * be null.
     */
    public final void restoreAndRemove() {
        holder.itemView.animate().setListener(null);
        holder.itemView.setAlpha(1f);
        if (removeCallback != null) {
            removeCallback.onRemoveAnimEnd(activeFunction);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        restoreAndRemove();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        restoreAndRemove();
    }
}
