/*
 * Listener for the panel scan. onLayout sizes the particle emitter, the arc drawable and the
 * blurred scanner to the node and rebuilds the humps. onUpdate works by animationId: id 1 fades
 * the arc shader, and any other id tracks the scan front, starts the particles once it passes the
 * path height, updates the humps and adjusts HDR. onEnd sets the scanner blur to its resting
 * radius.
 */
package app.effect;

import android.graphics.Paint;

import accessibility.LogMessageUtils;
import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationUpdateListener;
import app.device.HdrUtils;
import app.render.ParticleEmitter;
import app.render.RenderView.BlurNode;
import app.render.RenderView.LayoutListener;
import app.render.RenderView.RoundRectNode;
import effect.shader.SurfaceShader;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;

public final class PanelScanListener implements LayoutListener, AnimationUpdateListener, AnimationEndListener {
    /**
     * Selects the onUpdate branch: 1 for the fade, any other value for the scan.
     */
    public final int animationId;
    public final PanelSurfaceLightEffect effect;

    @Override
    public final void onLayout(int w, int h, int oldW, int oldH) {
        final PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
        panelSurfaceLightEffect.getClass();
        HdrUtils.logDebug("PanelSurfaceLightEffect", "[mScanNode setOnSizeChangedListener] w:" + w + ", h:" + h);
        ParticleEmitter particleEmitter = panelSurfaceLightEffect.scanParticleEmitter;
        if (particleEmitter != null) {
            // The emitter spans the full node width from a point centred horizontally and 5 px
            // from the top.
            particleEmitter.emitWidth = w;
            particleEmitter.emitRadius = 10.0f;
            particleEmitter.emitterX = w / 2.0f;
            particleEmitter.emitterY = 5.0f;
        }
        panelSurfaceLightEffect.pathWidth = (int) panelSurfaceLightEffect.getPathWidth();
        final int pathHeight = (int) panelSurfaceLightEffect.getPathHeight();
        panelSurfaceLightEffect.pathHeight = pathHeight;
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
        // Humps are rebuilt last, after path size and position are set.
        panelSurfaceLightEffect.initHumps();
    }

    @Override
    public final void onUpdate(float f) {
        switch (this.animationId) {
            case 1:
                SurfaceShader surfaceShader = this.effect.arcShader;
                if (surfaceShader != null) {
                    // Alpha and downGradientFactor fall from their full ratios at f=0 to 0 at f=1,
                    // e.g. half at f=0.5.
                    surfaceShader.setAlpha(this.effect.highlightRatio * (1.0f - f));
                    this.effect.arcShader.setFloatUniform("downGradientFactor",
                            this.effect.gradientRatio * (1.0f - f));
                    break;
                }
                break;
            default:
                PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
                panelSurfaceLightEffect.getClass();
                // Start the particles once the scan has covered the full height
                if (!panelSurfaceLightEffect.scanActive) {
                    int height = panelSurfaceLightEffect.pathHeight;
                    if (height > 0) {
                        // The front runs 15% ahead of f and the lag subtracts 0.5f, so for height
                        // 1000 the test passes once f ≥ 1000 / 1149.5, about 0.87.
                        float front = height * f * 1.15f;
                        final float lag = 0.5f * f;
                        if (front - lag >= height) {
                            // scanActive is set before the emitter check, so the particle start is
                            // attempted once per run even when no emitter exists.
                            panelSurfaceLightEffect.scanActive = true;
                            ParticleEmitter particleEmitter = panelSurfaceLightEffect.scanParticleEmitter;
                            if (particleEmitter != null) {
                                particleEmitter.maxCount = panelSurfaceLightEffect.particleCount;
                                // Emitter limit is raised to particleCount before group 10000
                                // starts.
                                panelSurfaceLightEffect.playTogether(10000);
                            }
                        }
                    }
                }
                // Values of f above 1 are clamped to 1 for the humps.
                panelSurfaceLightEffect.updateHumps(f > 1.0f ? 1.0f : f);
                // HDR is set on arcPaint only while fadeRatio is positive, with a ratio lerped
                // from 1.0, f and fadeRatio.
                if (panelSurfaceLightEffect.fadeRatio > 0.0f) {
                    float lerp = LogMessageUtils.lerp(1.0f, f,
                            panelSurfaceLightEffect.fadeRatio, 1.0f);
                    Paint paint = panelSurfaceLightEffect.arcPaint;
                    if (paint != null) {
                        HdrUtils.setPaintHdrInfo(paint, true, lerp);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onEnd() {
        PanelSurfaceLightEffect panelSurfaceLightEffect2 = this.effect;
        final BlurNode arcScanner = panelSurfaceLightEffect2.arcScanner;
        if (arcScanner != null) {
            // For any finite scanDistance this evaluates to a blur radius of 1.0.
            arcScanner.setBlurRadius(panelSurfaceLightEffect2.scanDistance * 0.0f + 1.0f);
        }
    }

    public PanelScanListener(PanelSurfaceLightEffect panelSurfaceLightEffect, int animationId) {
        this.animationId = animationId;
        this.effect = panelSurfaceLightEffect;
    }
}
