package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowVibrancyEffect;
import animation.AnimationParams;

/**
 * Fades the glow out over time and, on refresh, rebuilds the paths and places the diffusion paint
 * around them.
 */
public final class VibrancyOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener{

    public final FullFlowOuterGrowVibrancyEffect effect;

    public VibrancyOuterGrowListener(final FullFlowOuterGrowVibrancyEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullFlowOuterGrowVibrancyEffect effect = this.effect;
        // Progress falls by 1 per 1000 ms and stops at 0; the alpha is scaled by maxAlpha, e.g.
        // 0.5 × 255 gives 127 after truncation.
        effect.alphaProgress = Math.max(0,  effect.alphaProgress - (delta / 1000f));
        effect.glowLayer.paint.setAlpha((int) (effect.alphaProgress * effect.maxAlpha));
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
        effect.glowLayer.path = effect.innerPath;
        // Diffusion is optional; when there is no diffusion paint, only the paths are rebuilt.
        if(effect.diffusionPaint != null) {
            effect.diffusionPaint.gradientShader.setFloatUniform("uDiffusionPos", effect.diffusionPos, effect.diffusionPos);
            effect.diffusionPaint.gradientShader.setFloatUniform("uDiffusionSize", effect.getPathWidth(), effect.getPathHeight());
            // The paint is moved back by diffusionPos on each axis and widened by
            // diffusionPadding, so the glow can spread past the path bounds.
            effect.diffusionPaint.x = effect.getPathLeft() - effect.diffusionPos;
            effect.diffusionPaint.y = effect.getPathTop() - effect.diffusionPos;
            effect.diffusionPaint.width = effect.getPathWidth() + effect.diffusionPadding;
            effect.diffusionPaint.height = effect.getPathHeight() + effect.diffusionPadding;
        }
    }
}
