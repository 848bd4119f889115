/*
 * Drives the bubble ambient light effect. Each animation frame lowers the effect's ambient phase
 * toward zero, passes it to the ambient shader and redraws. The refresh callback recomputes the
 * effect's layout.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.BubbleAmbientLightEffect;
import animation.AnimationParams;

public final class BubbleAmbientEffectListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener{
    public final BubbleAmbientLightEffect effect;
    
    public BubbleAmbientEffectListener(BubbleAmbientLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(final int delta) {
        BubbleAmbientLightEffect effect = this.effect;
        // The phase falls by one unit per 500 ms of frame time and stops at 0; for example, a 16
        // ms frame takes 0.032 off.
        effect.ambientPhase = Math.max(0, effect.ambientPhase - (delta / 500f));
        effect.ambientShader.setProgress(effect.ambientPhase);
        effect.playShader();
    }

    @Override
    public final void onRefresh() {
        effect.updateLayout();
        
    }
}
