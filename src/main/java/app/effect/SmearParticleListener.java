/*
 * Listener for smear particle animations: start does nothing, and end only logs, for every id
 * except 1.
 */
package app.effect;

import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationStartListener;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.smear.SmearView;

public final class SmearParticleListener
        implements AnimationEndListener, AnimationStartListener {
    public final int animationId;

    @Override
    public final void onEnd() {
        // Id 1 ends with no action; every other id writes one info line.
        switch (this.animationId) {
            case 1:
                break;
            default:
                int oldState = SmearView.INITIAL_STATE;
                HdrUtils.logInfo("SmearView", "particle animation end");
                break;
        }
    }

    @Override
    public final void onStart() {
    }

    public SmearParticleListener(int animationId) {
        this.animationId = animationId;
    }
}
