/*
 * Frame listener for the full-flow outer glow's shrink animation. In mode 0 each frame lowers the
 * effect's alpha toward 0 and applies it before redrawing. Any other mode only redraws.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowEffect;
import animation.AnimationParams;

public final class FullFlowShrinkListener implements AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener {

    public final FullFlowOuterGrowEffect effect;

    public final int mode;

    public FullFlowShrinkListener(final FullFlowOuterGrowEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        switch (this.mode) {
            case 0:{ // fade out
                final FullFlowOuterGrowEffect effect = this.effect;
                // Alpha falls by one unit per 1000 ms and is floored at 0, so a full fade from 1
                // takes about a second, against 350 ms for the grow.
                effect.currentAlpha = Math.max(0, effect.currentAlpha - delta / 1000f);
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
        this.effect.getClass();
    }

}
