/*
 * Refresh and frame listener for the gradient outer glow. On refresh it rebuilds the outer path at
 * scale 1 and the stroke path, points all three layers at the stroke path, gives each layer its
 * own horizontal gradient across the effect width, then updates the layout. On frames, mode 1
 * fades pathProgress toward 0 and reapplies the layer alphas before redrawing; mode 2 and any
 * other value only redraw.
 */
package jalnetor.effect;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowGradientEffect;
import animation.AnimationParams;

public final class GradientOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener {

    public final FullFlowOuterGrowGradientEffect effect;

    public final int mode;

    public GradientOuterGrowListener(final FullFlowOuterGrowGradientEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        switch (this.mode) {
            case 1:{ // fade out
                FullFlowOuterGrowGradientEffect effect = this.effect;
                // Fades one unit per 1000 ms and is floored at 0; for example, 0.5 less a 20 ms
                // frame gives 0.48.
                effect.pathProgress = Math.max(0.0f, effect.pathProgress - (delta / 1000.0f));
                effect.setLayerAlphas(effect.pathProgress);
                effect.playShader();
            }
            break;
            case 2:{
                this.effect.playShader();
            }
            break;
            default: {
                this.effect.playShader();
            }
            break;
        }
    }

    @Override
    public final void onRefresh() {
        // The outer path is what the gradient clip listener cuts out before drawing, while all
        // three layers draw the inner stroke path set just below.
        this.effect.buildPath(this.effect.outerPath, 1.0f);
        this.effect.buildStrokePath(this.effect.innerPath);
        this.effect.outerLayer.path = this.effect.innerPath;
        this.effect.midLayer.path = this.effect.innerPath;
        this.effect.innerLayer.path = this.effect.innerPath;
        // The gradient spans x from 0 to the effect width, so it is rebuilt here whenever the
        // layout refreshes; CLAMP holds the end colours beyond that span.
        LinearGradient gradient = new LinearGradient(
                0.0f,
                0.0f,
                this.effect.width,
                0.0f,
                FullFlowOuterGrowGradientEffect.GRADIENT_COLORS,
                FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );
        this.effect.outerLayer.paint.setShader(gradient);
        gradient = new LinearGradient(
                0.0f,
                0.0f,
                this.effect.width,
                0.0f,
                FullFlowOuterGrowGradientEffect.GRADIENT_COLORS,
                FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );
        this.effect.midLayer.paint.setShader(gradient);
        gradient = new LinearGradient(
                0.0f,
                0.0f,
                this.effect.width,
                0.0f,
                FullFlowOuterGrowGradientEffect.GRADIENT_COLORS,
                FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );
        this.effect.innerLayer.paint.setShader(gradient);
        this.effect.updateLayout();
    }

}
