/*
 * Paints a particle-shader rounded rectangle over the colour plate. The shader's positions are
 * 1.0, 0.84 and 0.53, and its alphas are 0.9, 0.3 and 0.0. After initPlate, the plate's layer
 * paint is brightened and its blur radius is set to 40. Children draw into an offscreen layer
 * bounded exactly by the path bounds. layout keeps the ambient layer and the shader's size uniform
 * equal to the laid-out size. BubbleAmbientEffectListener acts as the refresh callback and as the
 * listener for group 1002, and group 1001 runs an EffectDispatcher in mode 2.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import jalnetor.effect.BubbleAmbientEffectListener;
import lighteffect.EffectDispatcher;
import app.render.RenderView.RoundRectNode;
import effect.shader.ParticleShader;

@Deprecated
public class BubbleAmbientLightEffect extends ColorPlateBasedOuterGrowLightEffect {
    public ParticleShader ambientShader = null;
    public RoundRectNode ambientLayer = null;
    public float ambientPhase = 0f;

    public BubbleAmbientLightEffect(Context context) {
        super(context, 101, 1f, 100f);

        // From start to end the positions fall, 1.0 to 0.84 to 0.53, while the matching alphas
        // fade from 0.9 through 0.3 to 0.
        float startPos = 1.0f;
        float midPos = 0.84f;
        float endPos = 0.53f;

        // Setup ambient layer
        ambientShader = new ParticleShader(this.context, 0);
        ambientShader.setPhase(ambientPhase);
        ambientShader.setFloatUniform("startPos", startPos);
        ambientShader.setFloatUniform("midPos", midPos);
        ambientShader.setFloatUniform("endPos", endPos);
        ambientShader.setFloatUniform("startAlpha", 0.9f);
        ambientShader.setFloatUniform("midAlpha", 0.3f);
        ambientShader.setFloatUniform("endAlpha", 0.0f);

        Paint buddle = new Paint();
        buddle.setShader(ambientShader);
        ambientLayer = new RoundRectNode(buddle);
        addChild(ambientLayer);


        // The plate's layer paint and blur radius are only touched after this call.
        initPlate();

        // Only layerPaint gets brightened. The matrix scales R, G and B by 1.4 and leaves alpha
        // unchanged.
        var layerPaint = plateNode.layerPaint;
        if (layerPaint != null) {
            layerPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1.4f, 0f, 0f, 0f, 0f,
                0f, 1.4f, 0f, 0f, 0f,
                0f, 0f, 1.4f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            })));
        }
        // This blur radius is applied even when layerPaint is null and the colour filter is
        // skipped.
        plateNode.setBlurRadius(40f);

        // Setup refresh callback
        refreshCallback = new BubbleAmbientEffectListener(this);

        // Add animation groups
        addToGroup(1001, new AnimationParams(Integer.MAX_VALUE, new EffectDispatcher(2, this)));
        addToGroup(1002, new AnimationParams(500, new BubbleAmbientEffectListener(this)));
    }

    @Override
    public final void drawChildren(Canvas canvas) {
        // The zero offsets make the layer exactly the path bounds, so any child drawing outside
        // the path rectangle is clipped away.
        canvas.saveLayer(getPathLeft() - 0f, getPathTop() - 0f, getPathRight() + 0f, getPathBottom() + 0f, null, Canvas.ALL_SAVE_FLAG);
        super.drawChildren(canvas);
        canvas.restore();
    }

    @Override
    public final void layout(int width, int height, int oldWidth, int oldHeight) {
        // The base layout runs first; only then are the ambient layer and uniform resized.
        super.layout(width, height, oldWidth, oldHeight);
        if (ambientLayer != null) {
            // The layer size and the shader's size uniform are the laid-out width and height.
            ambientLayer.width = width;
            ambientLayer.height = height;
        }
        if (ambientShader != null) {
            ambientShader.setFloatUniform("size", width, height);
        }
    }
}
