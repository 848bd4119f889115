/*
 * Forwards an animation's end to one of the effect's end listeners. Kind 0 calls hideEndListener
 * and any other kind calls appearEndListener; when the chosen listener is null, the end is dropped
 * without notice.
 */
package ambientlight.animation;

import animation.AnimationParams;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

public final class AnimationEndListener implements AnimationParams.AnimationEndListener {
    public final int kind;
    public final AmbientEffectNode effect;

    public AnimationEndListener(AmbientEffectNode effect, int kind) {
        this.kind = kind;
        this.effect = effect;
    }

    @Override
    public final void onEnd() {
        switch (kind) {
            case 0:
                if (effect.hideEndListener != null) {
                    effect.hideEndListener.onAnimationEnd();
                }
                break;
            default:
                if (effect.appearEndListener != null) {
                    effect.appearEndListener.onAnimationEnd();
                }
                break;
        }
    }
}
