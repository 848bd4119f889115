/*
 * Grow listener for the vibrancy outer glow. Each frame raises alphaProgress toward 1 and sets the
 * path paint's alpha to that share of maxAlpha. Before each draw, the canvas is clipped to exclude
 * the outer path. When the animation ends, the effect is stopped.
 */
package jalnetor.effect;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowVibrancyEffect;
import animation.AnimationParams;
import app.render.RenderView;

public final class VibrancyOuterGrowClipListener implements AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener, RenderView.PreDrawCallback {

    public final FullFlowOuterGrowVibrancyEffect effect;

    public VibrancyOuterGrowClipListener(final FullFlowOuterGrowVibrancyEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullFlowOuterGrowVibrancyEffect effect = this.effect;
        effect.alphaProgress = Math.min(1, effect.alphaProgress + delta / 350f);
        // For example, alphaProgress 0.5 with maxAlpha 200 gives paint alpha 100; the int cast
        // drops any fraction.
        effect.pathNode.paint.setAlpha((int) (effect.alphaProgress * effect.maxAlpha));
    }

    @Override
    public final void onEnd() {
        this.effect.stopEffect();
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        canvas.clipOutPath(this.effect.outerPath);
    }

}
