/*
 * Listener for the exit animation of the card's loading box. When the animation ends it checks the
 * device's connect state. In states 4 and 1 the box is put back fully opaque and visible;
 * otherwise it is hidden and its tag is set to FALSE. The start hook only logs.
 */
package app.devicecard;

import android.view.View;
import android.view.animation.Animation;

import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class LoadingExitAnimationListener implements Animation.AnimationListener {
    public final CommonDeviceCardView cardView;

    public LoadingExitAnimationListener(CommonDeviceCardView commonDeviceCardView) {
        this.cardView = commonDeviceCardView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int connectState = this.cardView.deviceInfo.getConnectState();
        LogUtils2.debug(this.cardView.logTag, "LoadingExitAnim onAnimationEnd mLoadingBox will hidden connectState = " + connectState);
        // The early return skips the tag update, so in these two states the box keeps whatever tag
        // it had.
        if (connectState == 4 || connectState == 1) {
            this.cardView.loadingBox.setAlpha(1.0f);
            this.cardView.loadingBox.setVisibility(View.VISIBLE);
            return;
        }
        this.cardView.loadingBox.setVisibility(View.GONE);
        this.cardView.loadingBox.setTag(Boolean.FALSE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        LogUtils2.debug(this.cardView.logTag, "LoadingExitAnim onAnimationStart");
    }
}
