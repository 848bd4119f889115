/*
 * Finishes the change animation of the new holder for DeviceItemAnimator. If the holder is a
 * ScreenDeviceViewHolder whose up or down button flag is set, the view is lifted to startZ + 1
 * while it animates so it draws above its neighbours. At the end those flags are cleared and Z is
 * restored. The view is then reset to full alpha and zero translation, and the finish is
 * dispatched for changeInfo.newHolder. Finally the holder leaves changeAnimations and the
 * animator's completion check runs.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.holder.ScreenDeviceViewHolder;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class NewChangeAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The view's property animator; its listener is cleared at the end so a later animation on the
     * same animator does not call back here.
     */
    public final ViewPropertyAnimator animator;
    public final DeviceItemAnimator.ChangeInfo changeInfo;
    public final RecyclerView.ViewHolder holder;
    public final DeviceItemAnimator listAnimator;
    /**
     * Example: with startZ 2 the view sits at Z 3 while animating and returns to 2 when it ends.
     */
    public final float startZ;
    public final View view;

    public NewChangeAnimatorListener(DeviceItemAnimator listAnimator, View view, RecyclerView.ViewHolder holder, float startZ, DeviceItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator animator) {
        this.listAnimator = listAnimator;
        this.view = view;
        this.holder = holder;
        this.startZ = startZ;
        this.changeInfo = changeInfo;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[newAnimateChangeImpl] onAnimationEnd " + view.getAlpha());
        RecyclerView.ViewHolder viewHolder = holder;
        // The flags are read from holder, while the finish is reported for changeInfo.newHolder.
        if (viewHolder instanceof ScreenDeviceViewHolder) {
            ScreenDeviceViewHolder screenHolder = (ScreenDeviceViewHolder) viewHolder;
            // A holder that was moved up or down is raised during the change; reset it here
            if (screenHolder.getUpButtonAlphaAnimating() || screenHolder.getDownButtonAlphaAnimating()) {
                screenHolder.setUpButtonAlphaAnimating(false);
                screenHolder.setDownButtonAlphaAnimating(false);
                // Clearing both flags first means a repeated end callback finds them false and
                // leaves Z alone.
                view.setTranslationZ(startZ);
                StringBuilder sb = new StringBuilder();
                sb.append("[onAnimationEnd] newHolder translationZ=");
                sb.append(view.getTranslationZ());
                sb.append(" name=");
                sb.append(screenHolder.screenInfo.getName());
                LogUtils2.debug("ScreenListAnimator", sb.toString());
            }
        }
        this.animator.setListener(null);
        // Alpha and translation are reset so a recycled view does not keep the faded or shifted
        // state the change left on it.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        this.listAnimator.dispatchAnimationFinished(this.changeInfo.newHolder);
        this.listAnimator.changeAnimations.remove(this.changeInfo.newHolder);
        // Must follow the removal from changeAnimations, or the completion check would still see
        // this holder pending.
        this.listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[newAnimateChangeImpl] onAnimationStart " + this.view.getAlpha());
        RecyclerView.ViewHolder viewHolder = holder;
        if (viewHolder instanceof ScreenDeviceViewHolder) {
            ScreenDeviceViewHolder screenHolder = (ScreenDeviceViewHolder) viewHolder;
            // Uses the same flag test as onAnimationEnd, which clears the flags after it restores
            // Z.
            if (screenHolder.getUpButtonAlphaAnimating() || screenHolder.getDownButtonAlphaAnimating()) {
                View view = this.view;
                view.setTranslationZ(startZ + 1.0f);
                StringBuilder sb = new StringBuilder();
                sb.append("[onAnimationStart] newHolder translationZ=");
                sb.append(view.getTranslationZ());
                sb.append(" name=");
                sb.append(screenHolder.screenInfo.getName());
                LogUtils2.debug("ScreenListAnimator", sb.toString());
            }
        }
    }
}
