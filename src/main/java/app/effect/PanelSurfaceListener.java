/*
 * Listener for the panel surface. onUpdate with id 0 advances the scan particle emitter along the
 * scan duration and wobbles its position; any other id grows the scanner blur with f. onLayout
 * does the same sizing as PanelScanListener: path size, emitter, arc drawable, scanner, then
 * humps. onEnd with id 2 clears the arc shader and humps; any other id turns HDR off and starts
 * animation group 1002.
 */
package app.effect;

import android.graphics.Paint;

import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationUpdateListener;
import app.device.HdrUtils;
import app.render.ParticleEmitter;
import app.render.RenderView.BlurNode;
import app.render.RenderView.LayoutListener;
import app.render.RenderView.RoundRectNode;
import effect.shader.SurfaceShader;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;

public final class PanelSurfaceListener implements AnimationUpdateListener, LayoutListener, AnimationEndListener {
    public final int animationId;
    public final PanelSurfaceLightEffect effect;

    @Override
    public final void onUpdate(float f) {
        switch (this.animationId) {
            case 0:
                ParticleEmitter particleEmitter = this.effect.scanParticleEmitter;
                if (particleEmitter != null) {
                    int duration = this.effect.scanDuration;
                    // Emitter time is f times scanDuration in ms, e.g. f=0.25 of 2000 ms gives
                    // 500.
                    particleEmitter.update((long) (duration * f));
                    final double fraction = f;
                    final double durationMs = duration;
                    // Phases scale with elapsed ms: at f·duration = 5, angle is 0.5π so x is 1,
                    // and sin2's sine is sin(π) ≈ 0, leaving only the random part.
                    double angle = 0.3141592653589793d * fraction * durationMs;
                    float sin = (float) Math.sin(angle);
                    // Math.random adds a value in [0, 1) to y on every frame, so y jitters even at
                    // a fixed f.
                    float sin2 = (float) Math.sin(fraction * 0.6283185307179586d * durationMs) + ((float) Math.random());
                    particleEmitter.x = sin;
                    particleEmitter.y = sin2;
                }
                break;
            default:
                BlurNode arcScanner = this.effect.arcScanner;
                if (arcScanner != null) {
                    // Blur radius runs from 1 at f=0 to scanDistance+1 at f=1.
                    arcScanner.setBlurRadius(this.effect.scanDistance * f + 1.0f);
                }
                break;
        }
    }

    @Override
    public final void onLayout(int w, int h, int oldW, int oldH) {
        final PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
        HdrUtils.logDebug("PanelSurfaceLightEffect",
                "[mBlurNode setOnSizeChangedListener] w:" + w + ", h:" + h);
        // Path size is stored first so the drawable and scanner below get the current values.
        panelSurfaceLightEffect.pathWidth = (int) panelSurfaceLightEffect.getPathWidth();
        final int pathHeight = (int) panelSurfaceLightEffect.getPathHeight();
        panelSurfaceLightEffect.pathHeight = pathHeight;
        ParticleEmitter particleEmitter = panelSurfaceLightEffect.scanParticleEmitter;
        if (particleEmitter != null) {
            particleEmitter.emitWidth = w;
            particleEmitter.emitRadius = 10.0f;
            particleEmitter.emitterX = w / 2.0f;
            particleEmitter.emitterY = 5.0f;
        }
        final RoundRectNode arcLightDrawable = panelSurfaceLightEffect.arcLightDrawable;
        if (arcLightDrawable != null) {
            arcLightDrawable.width = panelSurfaceLightEffect.pathWidth;
            arcLightDrawable.height = pathHeight;
            arcLightDrawable.ry = panelSurfaceLightEffect.cornerRadius;
            arcLightDrawable.rx = panelSurfaceLightEffect.cornerRadius;
        }
        final BlurNode arcScanner = panelSurfaceLightEffect.arcScanner;
        if (arcScanner != null) {
            arcScanner.setPosition(panelSurfaceLightEffect.getPathLeft(), panelSurfaceLightEffect.getPathTop());
            arcScanner.setSize(panelSurfaceLightEffect.pathWidth, panelSurfaceLightEffect.pathHeight);
        }
        // Humps are rebuilt only after the path geometry is in place.
        panelSurfaceLightEffect.initHumps();
    }

    @Override
    public final void onEnd() {
        switch (this.animationId) {
            // Runs for every id except 2: HDR off at ratio 1.0, then group 1002 starts.
            default:
                PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
                panelSurfaceLightEffect.getClass();
                Paint paint = panelSurfaceLightEffect.arcPaint;
                if (paint != null) {
                    HdrUtils.setPaintHdrInfo(paint, false, 1.0f);
                }
                HdrUtils.logDebug("PanelSurfaceLightEffect", "[startAnimation] animationId =3002");
                panelSurfaceLightEffect.playTogether(1002);
                break;
            case 2:
                PanelSurfaceLightEffect panelSurfaceLightEffect3 = this.effect;
                panelSurfaceLightEffect3.getClass();
                HdrUtils.logDebug("PanelSurfaceLightEffect", "alpha animation end.");
                SurfaceShader surfaceShader = panelSurfaceLightEffect3.arcShader;
                if (surfaceShader != null) {
                    // Zero alpha and gradient match the fade's f=1 values, so the arc is hidden
                    // even if the last update frame is skipped.
                    surfaceShader.setAlpha(panelSurfaceLightEffect3.highlightRatio * 0.0f);
                    panelSurfaceLightEffect3.arcShader.setFloatUniform("downGradientFactor",
                            panelSurfaceLightEffect3.gradientRatio * 0.0f);
                }
                // Humps end flat at 0.
                panelSurfaceLightEffect3.updateHumps(0.0f);
                break;
        }
    }

    public PanelSurfaceListener(PanelSurfaceLightEffect panelSurfaceLightEffect, int animationId) {
        this.animationId = animationId;
        this.effect = panelSurfaceLightEffect;
    }
}
