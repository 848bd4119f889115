/*
 * Fade-out and layout listener for the vibrancy outer glow. Each frame lowers alphaProgress toward
 * 0 and scales the path paint's alpha by maxAlpha. On refresh it rebuilds the outer path and the
 * stroke path and has the path node draw the stroke path. When a diffusion effect is present, it
 * also places and sizes that effect from the path bounds and grow values.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowVibrancyEffect;
import animation.AnimationParams;

public final class VibrancyOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener{

    public final FullFlowOuterGrowVibrancyEffect effect;

    public VibrancyOuterGrowListener(final FullFlowOuterGrowVibrancyEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullFlowOuterGrowVibrancyEffect effect = this.effect;
        // Fades one unit per 1000 ms and is floored at 0; only the paint alpha changes here, and
        // no shader redraw is requested.
        effect.alphaProgress = Math.max(0,  effect.alphaProgress - (delta / 1000f));
        effect.pathNode.paint.setAlpha((int) (effect.alphaProgress * effect.maxAlpha));
    }

    @Override
    public final void onEnd() {
        this.effect.getClass();
    }

    @Override
    public final void onRefresh() {
        FullFlowOuterGrowVibrancyEffect effect = this.effect;
        effect.buildPath(effect.outerPath, 1f);
        effect.buildStrokePath(effect.innerPath);
        effect.pathNode.path = effect.innerPath;
        if(effect.diffusionEffect != null) {
            // The diffusion position uniform is growSize on both axes, the same offset that is
            // taken off x and y below.
            effect.diffusionEffect.gradientShader.setFloatUniform("uDiffusionPos", effect.growSize, effect.growSize);
            effect.diffusionEffect.gradientShader.setFloatUniform("uDiffusionSize", effect.getPathWidth(), effect.getPathHeight());
            // The paint is moved back by growSize on each axis and widened by
            // growPadding, so the glow can spread past the path bounds.
            effect.diffusionEffect.x = effect.getPathLeft() - effect.growSize;
            effect.diffusionEffect.y = effect.getPathTop() - effect.growSize;
            effect.diffusionEffect.width = effect.getPathWidth() + effect.growPadding;
            effect.diffusionEffect.height = effect.getPathHeight() + effect.growPadding;
        }
    }
}
