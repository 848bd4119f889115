/*
 * Relays animation frames to a music rhythm card effect. Kind 0 hands each fraction t, together
 * with the effect, to MusicRhythmCardAmbientEffect.advancePhase, while any other kind only logs t.
 */
package ambientlight.animation;

import animation.AnimationParams;
import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class MusicRhythmAlphaListener implements AnimationParams.AnimationUpdateListener {
    public final int kind;
    public final MusicRhythmCardAmbientEffect effect;

    public MusicRhythmAlphaListener(MusicRhythmCardAmbientEffect effect, int kind) {
        this.kind = kind;
        this.effect = effect;
    }

    @Override
    public final void onUpdate(float t) {
        switch (kind) {
            case 0:
                // The effect is passed explicitly because advancePhase is a static method.
                MusicRhythmCardAmbientEffect.advancePhase(effect, t);
                break;
            default:
                effect.getClass();
                LogUtils2.debug("MusicRhythmCardAmbientEffect", "alpha animation t=" + t);
                break;
        }
    }
}
