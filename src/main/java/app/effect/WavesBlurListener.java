/*
 * Listener for the waves blur phase. onStart swaps the plain rounded drawable out for the blurred
 * surface node, and onEnd with any id but 0 swaps it back after resetting the blur. onUpdate moves
 * the humps and HDR ratio by f for every id. Id 0's end clears the shader alpha and flattens the
 * humps. onLayout keeps node size, drawable and blur node geometry in step.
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

public final class WavesBlurListener
        implements AnimationEndListener, LayoutListener, AnimationUpdateListener, AnimationStartListener {
    public final int animationId;
    public final WavesNoBoundScanLightEffect effect;

    @Override
    public final void onEnd() {
        switch (this.animationId) {
            // Runs for every id except 0, reversing onStart so the drawable is shown again.
            default:
                final WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
                wavesNoBoundScanLightEffect.getClass();
                final BlurNode blurNode = wavesNoBoundScanLightEffect.surfaceNode;
                if (blurNode != null) {
                    // For any finite glowRadius this evaluates to 1.0, the unblurred radius.
                    blurNode.setBlurRadius(
                            (wavesNoBoundScanLightEffect.glowRadius - 0.0f) * 0.0f + 1.0f + 0.0f);
                }
                wavesNoBoundScanLightEffect.removeChild(wavesNoBoundScanLightEffect.surfaceNode);
                wavesNoBoundScanLightEffect.addChild(wavesNoBoundScanLightEffect.drawable);
                break;
            case 0:
                WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect2 = this.effect;
                wavesNoBoundScanLightEffect2.getClass();
                final SurfaceShader surfaceShader = wavesNoBoundScanLightEffect2.shader;
                if (surfaceShader != null) {
                    // Zero alpha here equals WavesScanListener's fade at f=1.
                    surfaceShader.setAlpha(wavesNoBoundScanLightEffect2.gradientFactor * 0.0f);
                }
                wavesNoBoundScanLightEffect2.updateHumps(0.0f);
                break;
        }
    }

    /**
     * Same as WavesScanListener.onLayout; both keep nodeWidth and nodeHeight in sync with whichever node
     * resized.
     */
    @Override
    public final void onLayout(int w, int h, int oldW, int oldH) {
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        wavesNoBoundScanLightEffect.getClass();
        HdrUtils.logDebug("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mBlurNode w:" + w + ", h:" + h);
        // nodeWidth and nodeHeight are stored before the blur node reads them for its size.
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
        // Humps are rebuilt after the new size is in place.
        wavesNoBoundScanLightEffect.initHumps();
    }

    @Override
    public final void onStart() {
        final WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        // The drawable is removed before the surface node is added, so only one of them is a child
        // during the animation.
        wavesNoBoundScanLightEffect.removeChild(wavesNoBoundScanLightEffect.drawable);
        wavesNoBoundScanLightEffect.addChild(wavesNoBoundScanLightEffect.surfaceNode);
    }

    @Override
    public final void onUpdate(float f) {
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        // Not switched on animationId: every id moves the humps and HDR.
        wavesNoBoundScanLightEffect.updateHumps(f);
        // With baseLevelFactor 2, the HDR ratio is 3 at f=0, 2 at f=0.5 and 1 at f=1.
        float hdrRatio = (1.0f - f) * wavesNoBoundScanLightEffect.baseLevelFactor + 1.0f;
        Paint paint = wavesNoBoundScanLightEffect.paint;
        if (paint != null) {
            HdrUtils.setPaintHdrInfo(paint, true, hdrRatio);
        }
    }

    public WavesBlurListener(WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect, int animationId) {
        this.animationId = animationId;
        this.effect = wavesNoBoundScanLightEffect;
    }
}
