/*
 * Drives the layout and fade-in of a surface light effect. drawBefore clips to the effect's clip
 * path. onRefresh repositions and resizes the surface node, paint holder, shader, clip path, shape
 * listeners and optional diffusion paint from the current path bounds. onFrame raises scale and
 * paint alpha, and onEnd, after the alpha exit animation, logs and schedules release.
 */
package lighteffect;

import android.graphics.Canvas;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.DiffusionGradientPaint;
import app.render.RenderView;

import shape.ShapeChangeListener;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public final class SurfaceEffectCallback implements RenderView.PreDrawCallback, BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener, AnimationParams.AnimationEndListener {
    public final BaseSurfaceLightEffect effect;

    public SurfaceEffectCallback(BaseSurfaceLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        canvas.clipPath(effect.clipPath);
    }

    @Override
    public final void onEnd() {
        HdrUtils.logDebug("BaseSurfaceLightEffect", "alpha exit anim end; id:" + effect.effectId);
        effect.releaseAfter(2000);
    }

    @Override
    public final void onRefresh() {
        // The surface is grown by surfaceBlur on every side; path left 100, top 50 and size
        // 300×200 with blur 20 give a node at (80, 30) sized 340×240.
        effect.surfaceNode.setPosition(effect.getPathLeft() - effect.surfaceBlur, effect.getPathTop() - effect.surfaceBlur);
        effect.surfaceNode.setSize(effect.getPathWidth() + 2.0F * effect.surfaceBlur, effect.getPathHeight() + 2.0F * effect.surfaceBlur);
        RenderView.DrawNode node = effect.surfacePaintHolder;
        float width = effect.getPathWidth() + 2.0F * effect.surfaceBlur;
        float height = effect.getPathHeight() + 2.0F * effect.surfaceBlur;
        node.width = width;
        node.height = height;
        effect.surfaceShader.setFloatUniform("uViewSize", effect.getPathWidth() + 2.0F * effect.surfaceBlur, effect.getPathHeight() + 2.0F * effect.surfaceBlur);
        effect.surfaceShader.setScreenSize(effect.screenWidth, effect.screenHeight);
        effect.surfaceShader.update();
        // The clip path that drawBefore uses is rebuilt here, so it follows each bounds refresh.
        effect.buildPath(effect.clipPath, 0.0F);
        // Each listener gets the unblurred bounds, not the grown surface.
        for (ShapeChangeListener listener : effect.shapeChangeListeners) {
            listener.onShapeChanged(effect.getPathLeft(), effect.getPathTop(), effect.getPathWidth(), effect.getPathHeight());
        }
        DiffusionGradientPaint paint = effect.diffusionEffect;
        if (paint != null) {
            // The gradient's position uniform stays at 0,0 while the node's x and y carry the path
            // offset and its size matches the unblurred path.
            paint.gradientShader.setFloatUniform("uDiffusionPos", 0.0F, 0.0F);
            effect.diffusionEffect.gradientShader.setFloatUniform("uDiffusionSize", effect.getPathWidth(), effect.getPathHeight());
            RenderView.DrawNode node2 = effect.diffusionEffect;
            float left = effect.getPathLeft();
            float top = effect.getPathTop();
            node2.x = left;
            node2.y = top;
            RenderView.DrawNode node3 = effect.diffusionEffect;
            float width2 = effect.getPathWidth();
            float height2 = effect.getPathHeight();
            node3.width = width2;
            node3.height = height2;
        }
    }

    @Override
    public final void onFrame(int frame) {
        // The reverse of AlphaFadeCallback's fade: scale rises by frame/350 × minScale, capped at
        // 1; e.g. minScale 1 and frame 35 take 0.5 to 0.6, which gives alpha 153.
        effect.currentScale = Math.min(1.0F, frame / 350.0F * effect.minScale + effect.currentScale);
        if (effect.surfacePaint != null) {
            effect.surfacePaint.setAlpha((int) (effect.currentScale * 255.0F));
        }
    }
}
