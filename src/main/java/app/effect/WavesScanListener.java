/*
 * Listener for the waves scan phase. onUpdate with id 0 fades the shader alpha from gradientFactor
 * to 0; any other id grows the surface node's blur from 1 to glowRadius+1. Both branches clamp f
 * to 1 first. onLayout sizes the drawable and blur node as WavesBlurListener does, and onEnd turns
 * HDR off for every id.
 */
package app.effect;

import android.graphics.Paint;

import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationStartListener;
import animation.AnimationParams.AnimationUpdateListener;
import app.device.HdrUtils;
import app.render.RenderView.BlurNode;
import app.render.RenderView.LayoutListener;
import app.render.RenderView.RoundRectNode;
import effect.shader.SurfaceShader;
import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;

public final class WavesScanListener implements AnimationUpdateListener, LayoutListener, AnimationStartListener, AnimationEndListener {
    public final int animationId;
    public final WavesNoBoundScanLightEffect effect;

    @Override
    public final void onUpdate(float f) {
        switch (this.animationId) {
            case 0:
                WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
                wavesNoBoundScanLightEffect.getClass();
                // f is clamped so the alpha never goes below 0, e.g. f=1.2 is treated as 1.
                if (f > 1.0f) {
                    f = 1.0f;
                }
                SurfaceShader surfaceShader = wavesNoBoundScanLightEffect.shader;
                if (surfaceShader != null) {
                    // Alpha is gradientFactor at f=0 and half of it at f=0.5.
                    surfaceShader.setAlpha(wavesNoBoundScanLightEffect.gradientFactor * (1.0f - f));
                    break;
                }
                break;
            default:
                WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect2 = this.effect;
                wavesNoBoundScanLightEffect2.getClass();
                // The clamp caps the blur at glowRadius+1 when f overshoots.
                if (f > 1.0f) {
                    f = 1.0f;
                }
                BlurNode blurNode = wavesNoBoundScanLightEffect2.surfaceNode;
                if (blurNode != null) {
                    blurNode
                            .setBlurRadius((0.0f + 1.0f) + (wavesNoBoundScanLightEffect2.glowRadius - 0.0f) * f);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onLayout(int w, int h, int oldW, int oldH) {
        final WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        wavesNoBoundScanLightEffect.getClass();
        HdrUtils.logDebug("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mScanNode w:" + w + ", h:" + h);
        // Size is stored before the drawable and blur node are set from it.
        wavesNoBoundScanLightEffect.nodeWidth = w;
        wavesNoBoundScanLightEffect.nodeHeight = h;
        final RoundRectNode drawable = wavesNoBoundScanLightEffect.drawable;
        if (drawable != null) {
            drawable.width = w;
            drawable.height = h;
            drawable.ry = wavesNoBoundScanLightEffect.cornerRadius;
            drawable.rx = wavesNoBoundScanLightEffect.cornerRadius;
        }
        final BlurNode blurNode = wavesNoBoundScanLightEffect.surfaceNode;
        if (blurNode != null) {
            blurNode.setPosition(
                    wavesNoBoundScanLightEffect.getPathLeft(), wavesNoBoundScanLightEffect.getPathTop());
            blurNode.setSize(
                    wavesNoBoundScanLightEffect.nodeWidth, wavesNoBoundScanLightEffect.nodeHeight);
        }
        // Humps are rebuilt after the geometry is updated.
        wavesNoBoundScanLightEffect.initHumps();
    }

    @Override
    public final void onStart() {
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        wavesNoBoundScanLightEffect.getClass();
    }

    @Override
    public final void onEnd() {
        // Runs for every id: HDR off at ratio 1.0.
        Paint paint = this.effect.paint;
        if (paint != null) {
            HdrUtils.setPaintHdrInfo(paint, false, 1.0f);
        }
    }

    public WavesScanListener(WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect, int animationId) {
        this.animationId = animationId;
        this.effect = wavesNoBoundScanLightEffect;
    }
}
