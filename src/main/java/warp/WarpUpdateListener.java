package warp;

import animation.AnimationParams.AnimationUpdateListener;
import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingCanvasEffect;

/**
 * Drives the bitmap warp of a GlobalLightWithWarpingCanvasEffect: the animation's progress is the
 * warp phase, and the effect is redrawn for each step.
 */
public final class WarpUpdateListener implements AnimationUpdateListener {
    public final GlobalLightWithWarpingCanvasEffect effect;

    public WarpUpdateListener(GlobalLightWithWarpingCanvasEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onUpdate(float progress) {
        // Written before requestRedraw so that the redraw draws this phase. Progress is passed on
        // unclamped.
        effect.warpEffect.meshState.progress = progress;
        effect.requestRedraw();
    }
}
