/*
 * Fades a surface light effect out. Drawing is clipped to its clip path, each frame lowers its
 * scale and paint alpha, and each update refreshes its shader.
 */
package lighteffect;

import android.graphics.Canvas;

import animation.AnimationParams;
import app.render.RenderView;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public final class AlphaFadeCallback implements AnimationParams.AnimationUpdateListener, AnimationParams.AnimationFrameListener, RenderView.PreDrawCallback {
    public final BaseSurfaceLightEffect effect;

    public AlphaFadeCallback(BaseSurfaceLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        canvas.clipPath(effect.clipPath);
    }

    @Override
    public final void onFrame(int frame) {
        // Drops by frame/duration × minScale, floored at 0; e.g. duration 500, minScale 1 and
        // frame 16 take 1.0 to 0.968, which gives alpha 246.
        effect.currentScale = Math.max(0.0F, effect.currentScale - (frame / ((float) effect.alphaFadeAnimation.duration)) * effect.minScale);
        if (effect.surfacePaint != null) {
            effect.surfacePaint.setAlpha((int) (effect.currentScale * 255.0F));
        }
    }

    @Override
    public final void onUpdate(float f) {
        effect.surfaceShader.update();
    }
}
