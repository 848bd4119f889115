/*
 * Base for outer-grow effects that paint a blurred bubble-shader plate over a rectangle grown past
 * the path bounds by growSize on every side. initPlate builds the blur node holding a
 * shader-painted rect, with an SRC_IN layer paint so the plate shows only where content already
 * exists. updateLayout, which needs initPlate first, places the plate and the optional color
 * diffusion on the grown rectangle and pushes sizes to the shaders. startColorDiffusion adds a
 * diffusion gradient child set to effect type 1.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import animation.AnimationParams;
import app.effect.DiffusionGradientPaint;
import app.render.RenderView;
import effect.shader.BubbleShader;

public abstract class ColorPlateBasedOuterGrowLightEffect extends BaseOuterGrowEffect {

    public final float growSize;
    public final float doubleGrowSize;

    public BubbleShader plateShader = null;
    public Paint platePaint = null;
    public RenderView.RectNode plateShaderHolder = null;
    public RenderView.BlurNode plateNode = null;
    public DiffusionGradientPaint colorDiffusion;

    public ColorPlateBasedOuterGrowLightEffect(Context context, int effectId, float strength, float growSize) {
        super(context);
        this.effectId = effectId;
        this.effectStrength = strength;
        this.growSize = growSize;
        // Total growth across both sides, e.g. growSize 20 makes the plate 40 wider and 40 taller
        // than the path.
        this.doubleGrowSize = growSize * 2f;
    }

    public final void startColorDiffusion(AnimationParams.AnimationEndListener animationEndListener) {
        this.colorDiffusion = new DiffusionGradientPaint(context);
        this.colorDiffusion.setWidthScale(1);
        this.colorDiffusion.setHeightScale(1);
        this.colorDiffusion.gradientShader.setIntUniform("uEffectType", 1);
        addChild(colorDiffusion);
        colorDiffusion.addAnimations(this, animationEndListener);
    }

    public final void initPlate() {
        plateShader = new BubbleShader(context, effectId, effectStrength);
        platePaint = new Paint();
        platePaint.setShader(plateShader);
        plateShaderHolder = new RenderView.RectNode(platePaint);

        plateNode = new RenderView.BlurNode(16f, 39f);

        // 向外扩展growSize，并只在已有内容上绘制
        float offset = -growSize;
        // A layer paint is created only when the node has none; an existing one keeps its other
        // settings and gains SRC_IN.
        if (plateNode.layerPaint == null) {
            plateNode.layerPaint = new Paint();
        }
        plateNode.layerPaint.setBlendMode(BlendMode.SRC_IN);
        plateNode.blurX = offset;
        plateNode.blurY = offset;

        addChild(plateNode);
        plateNode.addChild(plateShaderHolder);
    }

    public final void playShader() {
        plateShader.update();
    }

    /**
     * Requires initPlate first, since plateNode, plateShaderHolder and plateShader are used here
     * without null checks.
     */
    public final void updateLayout() {
        // With path bounds at 100,200, size 500x300 and growSize 20, the plate sits at 80,180 with
        // size 540x340.
        plateNode.setPosition(getPathLeft() - growSize, getPathTop() - growSize);
        plateNode.setSize(getPathWidth() + doubleGrowSize, getPathHeight() + doubleGrowSize);

        plateShaderHolder.width = getPathWidth() + doubleGrowSize;
        plateShaderHolder.height = getPathHeight() + doubleGrowSize;
        plateShader.setFloatUniform("uViewSize", plateShaderHolder.width, plateShaderHolder.height);
        plateShader.setScreenSize(screenWidth, screenHeight);

        if (colorDiffusion != null) {
            // Diffusion coordinates are local to the grown rectangle: the path starts growSize in
            // from its corner and keeps its own size.
            colorDiffusion.gradientShader.setFloatUniform("uDiffusionPos", growSize, growSize);
            colorDiffusion.gradientShader.setFloatUniform("uDiffusionSize", getPathWidth(), getPathHeight());
            colorDiffusion.x = getPathLeft() - growSize;
            colorDiffusion.y = getPathTop() - growSize;
            colorDiffusion.width = getPathWidth() + doubleGrowSize;
            colorDiffusion.height = getPathHeight() + doubleGrowSize;
        }

        plateShader.update();
    }
}
