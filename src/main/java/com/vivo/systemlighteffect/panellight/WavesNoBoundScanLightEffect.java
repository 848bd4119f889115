/*
 * Draws a scanning wave light. A type-6 SurfaceShader fills a round-rect node, and a new blur node
 * that wraps it replaces surfaceNode. Three animations in group 3001 get WavesScanListener and
 * WavesBlurListener objects, each given this instance and an index. The shader shape is a base
 * level plus five humps from humpParams: x positions, heights and sigmas. initHumps fills the rows
 * from nodeWidth and nodeHeight, and updateHumps lowers the base level, flattens the two middle
 * humps and, past 0.8 progress, drops the gradient factor.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.WavesBlurListener;
import app.effect.WavesScanListener;
import anim.spring.BezierCurve;
import app.render.RenderView;
import effect.shader.SurfaceShader;
import app.spring.interpolator.SpringInterpolator;

public class WavesNoBoundScanLightEffect extends BaseSurfaceLightEffect {
    public final float glowRadius = 15.0f;

    public final SurfaceShader shader;
    public final Paint paint;

    public final RenderView.RoundRectNode drawable;

    public int nodeHeight;
    public float[][] humpParams;
    public final float scanSpeed = 1.2f;
    public final float baseLevelFactor = 0.88f;
    public final  float gradientFactor = 0.6f;
    public int nodeWidth;

    public WavesNoBoundScanLightEffect(Context context) {
        super(context);
        float[] scanConfig = {2000.0f, 0.05f}; // duration in ms, spring bounce

        // The spring takes the duration in seconds (2.0) and the bounce (0.05).
        SpringInterpolator springInterpolator = new SpringInterpolator(scanConfig[0] / 1000.0f, scanConfig[1]);
        // 250 ms delay, then 2000 ms.
        AnimationParams scanParams = new AnimationParams(250, (int) scanConfig[0], springInterpolator,
                new WavesScanListener(this, 0), new WavesBlurListener(this, 0));

        HdrUtils.logDebug("WavesNoBoundScanLightEffect", "[WavesNoBoundScanLightEffect]");
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.shader = new SurfaceShader(this.context, 6);
        this.shader.setFloatUniform("downGradientFactor", 0.4f);

        // nodeWidth and nodeHeight are still 0 here, so every x and sigma computes to 0. Only the fixed
        // heights in row 1 are nonzero.
        initHumps();

        this.paint.setShader(this.shader);
        this.drawable = new RenderView.RoundRectNode(this.paint);
        this.drawable.useG2Draw = this.useSmoothCorners;
        // The drawable is added to this effect directly and also to the blur node below.
        addChild(this.drawable);

        // Replaces the base surfaceNode with a new blur node that wraps the drawable.
        this.surfaceNode = new RenderView.BlurNode(4.0f, 1.0f);
        this.surfaceNode.addChild(this.drawable);

        this.drawable.layoutListener = new WavesScanListener(this, 1);
        this.surfaceNode.layoutListener = new WavesBlurListener(this, 1);

        addToGroup(3001, scanParams);

        float duration = scanConfig[0];
        float bounce = scanConfig[1];
        HdrUtils.logDebug("WavesNoBoundScanLightEffect", "[setScanAnimationAlphaParams], duration:" + duration + ", bounce:" + bounce);
        float calculatedDuration = duration / 1000.0f;
        if (springInterpolator.springModel == null) {
            springInterpolator.springModel = new BezierCurve();
        }
        // The spring model is set again to 2.0 s and 0.05, and its started flag and duration are
        // cleared.
        springInterpolator.springModel.setParams(calculatedDuration, bounce);
        springInterpolator.started = false;
        springInterpolator.duration = 0.0f;

        // Writes back the same 2000 ms and the same interpolator the constructor received.
        scanParams.duration = (int) duration;
        scanParams.interpolator = springInterpolator;

        SpringInterpolator interpolator2 = new SpringInterpolator(1.2f, 0.1f);
        // No delay, 1200 ms duration, spring of 1.2 and 0.1.
        addToGroup(3001, new AnimationParams(0, 1200, interpolator2,
                new WavesScanListener(this, 2), new WavesBlurListener(this, 2),
                new WavesScanListener(this, 3)));

        // 250 ms delay, then 750 ms, linear.
        addToGroup(3001, new AnimationParams(250, 750, new LinearInterpolator(),
                new WavesBlurListener(this, 3),
                new WavesScanListener(this, 4),
                new WavesBlurListener(this, 4)));
    }

    /**
     * Unlike the panel effect, this has no guard and rebuilds all three rows on every call, which
     * also restores heights that updateHumps has changed.
     */
    public final void initHumps() {
        SurfaceShader surfaceShader = this.shader;
        if (surfaceShader != null) {
            surfaceShader.setProgress(0.0f);
            surfaceShader.setFloatUniform("uBaseLevel", this.nodeHeight * 1.0f);
            surfaceShader.setFloatUniform("uSize", this.nodeWidth, this.nodeHeight);
            surfaceShader.setFloatUniform("uGradientFactor", 1.0f);
        }

        // With nodeWidth 1000 the x row is 50, 300, 530, 820, 1000 and the sigma row is 270, 380,
        // 230, 0, 0.
        float[][] humps = new float[][]{
                new float[]{
                        0.05f * this.nodeWidth,
                        0.3f * this.nodeWidth,
                        0.53f * this.nodeWidth,
                        this.nodeWidth * 0.82f,
                        1.0f * this.nodeWidth
                },
                new float[]{52f, -65f, -65f, 26f, -13f},
                new float[]{
                        0.27f * this.nodeWidth,
                        0.38f * this.nodeWidth,
                        0.23f * this.nodeWidth,
                        this.nodeWidth * 0.0f,
                        0.0f * this.nodeWidth
                }
        };
        this.humpParams = humps;
    }

    /**
     * Needs humpParams, which the constructor's call to initHumps always sets.
     */
    public final void updateHumps(float rawProgress) {
        // Progress is capped at 1, since spring overshoot can push it past 1. Values below 0 are
        // not clamped.
        float progress = rawProgress > 1.0f ? 1.0f : rawProgress;
        RuntimeShader runtimeShader = this.shader;
        if (runtimeShader != null) {
            // At f=1 the base level sits at 12% of nodeHeight, because 1 - 0.88 = 0.12.
            runtimeShader.setFloatUniform("uBaseLevel", this.nodeHeight * (1.0f - (this.baseLevelFactor * progress)));
            float[][] humps = this.humpParams;
            float[] heights = humps[1];
            // The two middle humps move together; at progress 1 each is -65 × 0.7 = -45.5. The
            // stored row is changed in place.
            heights[2] = -65f * (1.0f - (0.3f * progress));
            heights[1] = heights[2];
            runtimeShader.setFloatUniform("uHumpX", humps[0]);
            runtimeShader.setFloatUniform("uHumpHeight", heights);
            runtimeShader.setFloatUniform("uHumpSigma", this.humpParams[2]);
            // The factor is 1.0 at progress 0.8, matching the else branch, then 0.7 at 0.9 and 0.4
            // at 1.
            if (progress > 0.8f) {
                this.shader.setFloatUniform("uGradientFactor", 0.4f + (((1.0f - progress) * this.gradientFactor) / 0.19999999f));
            } else {
                this.shader.setFloatUniform("uGradientFactor", 1.0f);
            }
        }
    }
}
