/*
 * Refresh and frame listener for the path outer glow. On refresh it rebuilds the outer path at
 * scale 1 and the stroke path, has all three layers draw the stroke path, and updates the layout.
 * On frames, mode 1 fades pathProgress toward 0 and reapplies the layer alphas before redrawing;
 * every other mode only redraws.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowPathEffect;
import animation.AnimationParams;

public final class PathOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener {

    public final FullFlowOuterGrowPathEffect effect;

    public final int mode;

    public PathOuterGrowListener(final FullFlowOuterGrowPathEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        switch (this.mode) {
            case 1: { // fade out
                FullFlowOuterGrowPathEffect effect = this.effect;
                // Fades one unit per 1000 ms and is floored at 0; for example, 0.3 less a 50 ms
                // frame gives 0.25.
                effect.pathProgress = Math.max(0.0f, effect.pathProgress - (delta / 1000.0f));
                effect.setLayerAlphas(this.effect.pathProgress);
                effect.playShader();
            }
            break;
            case 2:
            default: {
                this.effect.playShader();
            }
            break;
        }
    }

    @Override
    public final void onRefresh() {
        // The outer path built here is the one the path clip listener cuts out of the canvas
        // before drawing.
        this.effect.buildPath(this.effect.outerPath, 1.0f);
        this.effect.buildStrokePath(this.effect.innerPath);
        this.effect.outerLayer.path = this.effect.innerPath;
        this.effect.midLayer.path = this.effect.innerPath;
        this.effect.innerLayer.path = this.effect.innerPath;
        this.effect.updateLayout();
    }

}
