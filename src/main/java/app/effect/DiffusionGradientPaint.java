/*
 * Builds a rectangle node whose paint masks what is already drawn, through an ArcScanShader with
 * DST_IN blending, and animates that mask in two stages. The mask's width and height scale are set
 * through shader uniforms; one pair of animations grows the scale from 0 to 0.5 and then from 0.5
 * to 1.0. A second pair shrinks the gradient width from baseWidth toward minWidth and then moves
 * it from maxWidth back to baseWidth. The caller's end listener is attached only to the second
 * scale animation.
 */
package app.effect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import accessibility.LogMessageUtils;
import animation.AnimationParams;
import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationUpdateListener;
import app.canvas.BaseCanvasEffect;
import app.render.RenderView.RectNode;
import effect.shader.ArcScanShader;

public final class DiffusionGradientPaint extends RectNode {
    /**
     * Gradient width the last width animation ends on, 200.
     */
    public final float baseWidth;
    /**
     * Start width of the last width animation, 400.
     */
    public final float maxWidth;
    public final float minWidth;
    public final ArcScanShader gradientShader;

    /**
     * Forwards onEnd to a wrapped listener and skips a null one, so addAnimations may be given a
     * null endListener.
     */
    public static final class ChainedEndListener implements AnimationEndListener {
        public final AnimationEndListener endListener;

        public ChainedEndListener(final AnimationEndListener endListener) {
            this.endListener = endListener;
        }

        @Override
        public final void onEnd() {
            final AnimationEndListener al = endListener;
            if (al != null) {
                al.onEnd();
            }
        }
    }

    public DiffusionGradientPaint(Context context) {
        super(new Paint());
        minWidth = 200.0f;
        baseWidth = 200.0f;
        maxWidth = 400.0f;
        // The 2 passed here selects the gradient variant, as the trailing note says.
        gradientShader = new ArcScanShader(context, 2);  //渐变shader
        gradientShader.init();
        paint.setShader(gradientShader);
        // With DST_IN, pixels already drawn are kept only where this paint has alpha, so the node
        // acts as a mask.
        paint.setBlendMode(BlendMode.DST_IN);
    }

    /**
     * All four animations join group 1003 of the given effect; each scale and width lambda writes
     * its uniform on every frame it receives.
     */
    public final void addAnimations(final BaseCanvasEffect baseCanvasEffect, final AnimationEndListener endListener) {
        baseCanvasEffect.addToGroup(1003, new AnimationParams(
                0, 500, new PathInterpolator(0.78f, 0.0f, 0.92f, 0.47f),
                f -> {
                    // First stage maps f from 0 to 1 onto scale 0 to 0.5, e.g. 0.25 at f=0.5.
                    final float scale = f * 0.5f;
                    setWidthScale(scale);
                    setHeightScale(scale);
                }, null
        ));
        baseCanvasEffect.addToGroup(1003, new AnimationParams(
                0, 250, new PathInterpolator(0.44f, 0.0f, 0.76f, 0.0f),
                f -> gradientShader.setFloatUniform("uDiffusionInGradientWidth",
                        LogMessageUtils.lerp(baseWidth, minWidth, f, minWidth)), null
        ));
        // The caller's end listener runs when this second scale stage ends.
        baseCanvasEffect.addToGroup(1003, new AnimationParams(
                500, 750, new PathInterpolator(0.07f, 0.14f, 0.25f, 1.0f),
                null, new AnimationUpdateListener() {
            @Override
            public final void onUpdate(final float f) {
                // At f=0 this stage writes nothing, so it does not overwrite the first stage's
                // scale; for f>0, scale runs from 0.5 to 1.0, e.g. 0.75 at f=0.5.
                if (f > 0.0f) {
                    final float scale = f * 0.5f + 0.5f;
                    setWidthScale(scale);
                    setHeightScale(scale);
                }
            }
        }, new ChainedEndListener(endListener)
        ));
        baseCanvasEffect.addToGroup(1003, new AnimationParams(
                250, 250, new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f),
                f -> {
                    // The same f>0 guard keeps this stage from overwriting the first width stage
                    // at zero progress.
                    if (f > 0.0f) {
                        gradientShader.setFloatUniform("uDiffusionInGradientWidth",
                                LogMessageUtils.lerp(maxWidth, baseWidth, f, baseWidth));
                    }
                }, null
        ));
    }

    /**
     * Both scale setters write straight to the shader; the shader's uniform name is the only link.
     */
    public final void setHeightScale(final float value) {
        gradientShader.setFloatUniform("uDiffusionHeightScale", value);
    }

    public final void setWidthScale(final float value) {
        gradientShader.setFloatUniform("uDiffusionWidthScale", value);
    }
}
