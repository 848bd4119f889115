/*
 * Drives the path outer glow's grow animation while keeping the glow outside the outer path. Each
 * frame raises pathProgress toward 1, sets the layer alphas from it and redraws. Before each draw,
 * the canvas is clipped to exclude the outer path, so only the part outside it shows. At the end,
 * mode 1 stops the effect.
 */
package jalnetor.effect;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowPathEffect;
import animation.AnimationParams;
import app.render.RenderView;

public final class PathOuterGrowClipListener implements AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener, RenderView.PreDrawCallback {

    public final FullFlowOuterGrowPathEffect effect;

    public final int mode;

    public PathOuterGrowClipListener(final FullFlowOuterGrowPathEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullFlowOuterGrowPathEffect effect = this.effect;
        // Progress climbs one unit per 350 ms and is capped at 1; for example, 0.5 plus a 35 ms
        // frame gives 0.6.
        effect.pathProgress = Math.min(1, effect.pathProgress + delta / 350f);
        effect.setLayerAlphas(effect.pathProgress);
        effect.playShader();
    }

    @Override
    public final void onEnd() {
        switch (this.mode) {
            case 1:{
                this.effect.stopEffect();
            }
            break;
            default: {
                this.effect.getClass();
            }
            break;
        }
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        canvas.clipOutPath(this.effect.outerPath);
    }

}
