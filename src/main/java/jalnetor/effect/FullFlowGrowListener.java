/*
 * Frame and end listener for the full-flow outer glow's grow animation. In mode 0 each frame
 * raises the effect's alpha toward 1 and applies it before redrawing. Any other mode only redraws.
 * When the animation ends, the effect is stopped.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowEffect;
import animation.AnimationParams;

public final class FullFlowGrowListener implements AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener {

    public final FullFlowOuterGrowEffect effect;

    public final int mode;

    public FullFlowGrowListener(final FullFlowOuterGrowEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        switch (this.mode) {
            case 0:{ // fade in
                final FullFlowOuterGrowEffect effect = this.effect;
                // Alpha rises by one unit per 350 ms and is capped at 1; for example, starting
                // from 0, a 35 ms frame gives 0.1.
                effect.currentAlpha = Math.min(1, effect.currentAlpha + delta / 350f);
                effect.applyAlpha(effect.currentAlpha);
                effect.playShader();
            }
            break;
            default: {
                this.effect.playShader();
            }
            break;
        }
    }

    @Override
    public final void onEnd() {
        this.effect.stopEffect();
    }

}
