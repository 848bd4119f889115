/*
 * Builds the keyboard light: the base surface light built with 205 and 1.0 and given an HDR ratio
 * of 1.6, plus up to three optional layers chosen by the constructor flags. A scan particle
 * emitter plays a one-shot burst driven by a 3000-long animation in group 4003. An input-box
 * emitter is tied to an open-ended animation in group 4001, and a DST_IN gradient node masks the
 * whole effect into bands. draw wraps everything in a layer only when the gradient exists. layout
 * passes the view size, blank and gradient widths and band edges to the gradient shader, then
 * places the scan emitter. Fields left null by unset flags are skipped in draw and layout.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.AnimationParams;
import curve.BezierCurve;
import app.device.HdrUtils;
import app.effect.KeyboardSurfaceListener;
import app.render.ParticleEmitter;
import app.render.RenderView;
import effect.shader.ParticleShader;
import effect.shader.SurfaceShader;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final int mode = 1000;

    //渐变宽度
    public final float gradientWidth = 50 * context.getResources().getDisplayMetrics().density;
    //边距宽度
    public final float blankWidth = 40 * context.getResources().getDisplayMetrics().density;
    /**
     * 40 dp, e.g. 120 px at density 3; blankHeight reuses it, so the top blank and the scan
     * emitter's vertical offset share one value.
     */
    public final float blankHeight = blankWidth;
    public final boolean isExpand = true;
    /**
     * Stays null until the first layout with a gradient shader, which fills in {1, 0, 0, 0}; a
     * value set earlier is kept and sent as is.
     */
    public float[] gradientDir;
    public float inputWidth;
    public float inputHeight;
    public long lastTime = 0;

    public SurfaceShader gradientShader;
    public RenderView.RoundRectNode gradientNode;
    public Paint gradientPaint;

    public Paint scanPaint;
    public Paint inputPaint;

    public ParticleEmitter scanEmitter;
    public ParticleEmitter inputEmitter;

    public KeyboardSurfaceLightEffect(Context context, boolean isNeedSurfaceGradient, boolean isNeedScanParticle, boolean isNeedInputBoxParticle) {
        super(context, 205, 1.0f);
        new BezierCurve().setControlPoint(0.3f, 1f);
        new BezierCurve().setControlPoint(1f, 1f);

        HdrUtils.logDebug("KeyboardSurfaceLightEffect", "[KeyboardSurfaceLightEffect]  isNeedSurfaceGradient=" + isNeedSurfaceGradient + ", isNeedScanParticle:" + isNeedScanParticle + ", isNeedInputBoxParticle:" + isNeedInputBoxParticle);

        initSurface();

        // The HDR ratio reaches only an existing surface node; without one a warning is logged and
        // nothing else changes.
        if (surfaceNode != null) {
            surfaceNode.setHdrRatio(1.6F);
            HdrUtils.logDebug("BaseSurfaceLightEffect", "setHdr:" + 1.6F);
        } else {
            HdrUtils.logWarning("BaseSurfaceLightEffect", "setHdr but mBlurNode is null");
        }

        // The tick lambda maps fraction f to emitter time 3000 * f ms, truncated to a long, e.g. f
        // = 0.5 gives 1500; each parameter set gets its own KeyboardSurfaceListener bound to this
        // effect.
        AnimationParams animationParams2 = new AnimationParams(350, 3000, f -> {
            // The scan particles follow the animation's clock over its 3000 ms.
            if (scanEmitter != null) {
                scanEmitter.update((long) (3000 * f));
            }
        }, new KeyboardSurfaceListener(this));
        // Integer.MAX_VALUE sits where the scan animation has 3000, making this one effectively
        // open-ended, and it is built without a tick lambda.
        AnimationParams animationParams3 = new AnimationParams(0, Integer.MAX_VALUE, new KeyboardSurfaceListener(this));

        if (isNeedScanParticle) {
            HdrUtils.logDebug("KeyboardSurfaceLightEffect", "addScanParticleEmitter");
            // Scan particles: at most 120, each living 2000 ms at a fixed speed of 80 and size 2
            // with shape 1, drawn with OVERLAY blending and an HDR ratio of 3; group 4003 gets its
            // animation only when this flag is set.
            ParticleShader scanParticleShader = new ParticleShader(this.context, 1);
            scanParticleShader.setIntensity(1F);
            scanPaint = new Paint();
            scanPaint.setBlendMode(BlendMode.OVERLAY);
            HdrUtils.setPaintHdrInfo(scanPaint, true, 3F);
            scanPaint.setShader(scanParticleShader);
            scanEmitter = new ParticleEmitter(scanPaint);
            // One burst of one lifetime, not a continuous stream.
            scanEmitter.loop = false;
            scanEmitter.particleScale = 1f;
            scanEmitter.initSizeVariance();
            scanEmitter.maxCount = 120;
            scanEmitter.lifetime = 2000;
            scanEmitter.setSpeedRange(80F, 80F);
            scanEmitter.emitShape = 1;
            scanEmitter.setSizeRange(2F, 2F);
            scanEmitter.start();
            scanEmitter.setAlphaRange(0.5f, 1f);
            scanEmitter.setStartColor(1f, 1F, 1f, 1f, 0, 0, 0, 0);
            scanEmitter.setEndColor(1f, 1F, 1f, 1f, 0, 0, 0);
            addChild(scanEmitter);
            addToGroup(4003, animationParams2);
        }

        if (isNeedInputBoxParticle) {
            HdrUtils.logDebug("KeyboardSurfaceLightEffect", "addInputBoxParticleEmitter");
            // Input-box particles: 80 of 500 ms at speed 40 and scale 2, grey colours, and a
            // dimmer intensity of 0.9; group 4001 gets its animation only here.
            ParticleShader inputBoxParticleShader = new ParticleShader(this.context, 1);
            inputBoxParticleShader.setIntensity(0.9F);
            inputPaint = new Paint();
            inputPaint.setBlendMode(BlendMode.OVERLAY);
            HdrUtils.setPaintHdrInfo(inputPaint, true, 3F);
            inputPaint.setShader(inputBoxParticleShader);
            inputEmitter = new ParticleEmitter(inputPaint);
            inputEmitter.loop = false;
            inputEmitter.particleScale = 2f;
            inputEmitter.maxCount = 80;
            inputEmitter.lifetime = 500;
            inputEmitter.setSpeedRange(40F, 40F);
            inputEmitter.emitShape = 1;
            inputEmitter.setSizeRange(2F, 2F);
            inputEmitter.start();
            inputEmitter.setAlphaRange(0.5f, 1f);
            inputEmitter.setStartColor(0.3f, 0.3F, 0.3f, 1f, 0.7f, 0.7f, 0.7f, 0);
            inputEmitter.setEndColor(0.3f, 0.3F, 0.3f, 0, 0.7f, 0.7f, 0.7f);
            addChild(inputEmitter);
            addToGroup(4001, animationParams3);
        }

        if (isNeedSurfaceGradient) {
            // With this flag off, gradientShader and gradientNode stay null, so layout skips all
            // shader uniforms and draw adds no layer.
            gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            gradientShader = new SurfaceShader(context, 2);
            gradientPaint.setShader(gradientShader);
            gradientNode = new RenderView.RoundRectNode(gradientPaint);
            addChild(gradientNode);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (gradientNode != null) {
            // The layer confines the DST_IN mask to this effect's output; without a gradient node
            // there is no mask to confine.
            canvas.saveLayer(0F, 0F, gradientNode.width, gradientNode.height, null);
        }
        super.draw(canvas);

        if (gradientNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        SurfaceShader shader = gradientShader;
        super.layout(w, h, oldw, oldh);
        StringBuilder sb = new StringBuilder().append("[onSizeChanged] w:").append(w).append(", h:").append(h).append(", oldw:").append(oldw).append(", oldh:").append(oldh).append(", Padding: [").append(0).append(", ").append(0).append(", ").append(0).append(", ").append(0).append("]").append(", mIsExpandKeyboardView:").append(isExpand);
        HdrUtils.logDebug("KeyboardSurfaceLightEffect", sb.toString());

        inputWidth = w;
        inputHeight = h;

        // 设置遮罩绘制范围
        if (gradientNode != null) {
            gradientNode.width = w;
            gradientNode.height = h;
            gradientNode.rx = 0;
            gradientNode.ry = 0;
        }

        if (shader != null) {
            shader.setFloatUniform("uSize", w, h);

            //渐变方向
            if (gradientDir == null) {
                gradientDir = new float[]{1.0f, 0.0f, 0.0f, 0.0f};
            }
            shader.setFloatUniform("uGradientDir", gradientDir);
            //顶部留空宽度
            shader.setFloatUniform("uBlankWidth", blankHeight);
            //渐变宽度
            shader.setFloatUniform("uGradientWidth", gradientWidth);

            if (mode == 3000) {
                shader.setIntUniform("uGradientType", 1);

                if (isExpand) {
                    // Shader type 2 receives the three alphas one area index higher than other
                    // types.
                    switch (shader.type) {
                        case 2:
                            shader.setFloatUniform("uArea2BottomAlpha", 0.78F);
                            shader.setFloatUniform("uArea3BottomAlpha", 0.5F);
                            shader.setFloatUniform("uArea4BottomAlpha", 0.3F);
                            break;
                        default:
                            shader.setFloatUniform("uArea1BottomAlpha", 0.78F);
                            shader.setFloatUniform("uArea2BottomAlpha", 0.5F);
                            shader.setFloatUniform("uArea3BottomAlpha", 0.3F);
                            break;
                    }
                    // Band bottoms: the blank, one gradient width further, then 60% of the
                    // remaining height on, e.g. 120, 150 and h = 900 give 120, 270 and 270 + 378 =
                    // 648.
                    float area1Bottom = blankHeight;
                    float area2Bottom = area1Bottom + gradientWidth;
                    shader.setIntUniform("uIsExpand", 0);
                    shader.setFloatUniform("uArea1Bottom", area1Bottom);
                    shader.setFloatUniform("uArea2Bottom", area2Bottom);
                    shader.setFloatUniform("uArea3Bottom", area2Bottom + ((inputHeight - area2Bottom) * 0.6F));
                } else {
                    shader.setFloatUniform("uAlpha", 0.78F);
                    shader.setIntUniform("uIsExpand", 1);
                    shader.setFloatUniform("uArea1Bottom", blankHeight);
                    shader.setFloatUniform("uArea2Bottom", blankHeight + gradientWidth);
                }
            } else if (mode == 1000) {
                shader.setIntUniform("uGradientType", 0);

                if (isExpand) {
                    shader.setFloatUniform("uAlpha", 1F);
                } else {
                    shader.setFloatUniform("uAlpha", 1F);
                }
                // Two band bottoms at blankHeight and blankHeight + gradientWidth, e.g. 120 and
                // 270 at density 3, with uAlpha 1 in both expand states.
                float area1Bottom = blankHeight;
                float area2Bottom = area1Bottom + gradientWidth;
                shader.setIntUniform("uIsExpand", 1);
                shader.setFloatUniform("uArea1Bottom", area1Bottom);
                shader.setFloatUniform("uArea2Bottom", area2Bottom);
            }
        }

        //粒子

        if (scanEmitter != null) {
            // The scan emitter spans the full width and a 300-high band; x is half the width and y
            // is half the band height plus blankWidth, e.g. a 120 px blank gives y = 270.
            scanEmitter.emitWidth = inputWidth;
            scanEmitter.emitHeight = 300F;
            //坐标
            scanEmitter.x = inputWidth / 2;
            scanEmitter.y = 150F + blankWidth;
        }
    }
}
