/*
 * Runnable that starts the animated status icon of a TWS card when its drawable is an
 * AnimatedVectorDrawable; any other drawable is left as it is.
 */
package app.devicecard;

import android.graphics.drawable.AnimatedVectorDrawable;

import com.vivo.connect.center.view.TwsDeviceCardView;

public final class DrawableStarter implements Runnable {
    public final TwsDeviceCardView cardView;

    public DrawableStarter(TwsDeviceCardView twsDeviceCardView) {
        this.cardView = twsDeviceCardView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!(this.cardView.statusImage.getDrawable() instanceof AnimatedVectorDrawable)) {
            return;
        }
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) this.cardView.statusImage.getDrawable();
        // The isRunning check keeps an animation that is already playing from being restarted when
        // this runnable is posted again.
        if (animatedVectorDrawable != null && !animatedVectorDrawable.isRunning()) {
            animatedVectorDrawable.start();
        }
    }
}
