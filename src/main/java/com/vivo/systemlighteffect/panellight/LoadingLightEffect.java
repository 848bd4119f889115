/*
 * Sets up a surface light effect for scene 4000 with HDR off. It builds the base surface, turns on
 * the shader's self hard-light uniform and adds a gradient paint layer as a child. It also
 * registers itself for shape changes, so that layer always takes the shape's bounds. The shader's
 * color helper gets a color filter looked up from the scene, its plate id and the HDR flag, and
 * the filter's saturation and brightness become shader uniforms. The glow effect gets a fixed HDR
 * ratio.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import app.device.HdrUtils;
import app.effect.ShaderGradientPaint;
import app.render.GlowEffect;
import app.render.RenderView;
import effect.shader.BubbleShader;
import shape.ShapeChangeListener;

public class LoadingLightEffect extends BaseSurfaceLightEffect implements ShapeChangeListener {
    public final ShaderGradientPaint ballLayer;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1.0f);
        // initSurface must run first, since surfaceShader and surfaceNode are read below.
        initSurface();
        RuntimeShader runtimeShader = this.surfaceShader;
        if (runtimeShader != null) {
            runtimeShader.setIntUniform("uEnableSelfHardLight", 1);
        }

        ShaderGradientPaint shaderGradientPaint = new ShaderGradientPaint(this.context);
        this.ballLayer = shaderGradientPaint;
        addChild(shaderGradientPaint);
        // Registering after ballLayer is assigned means onShapeChanged never sees the layer unset.
        this.shapeChangeListeners.add(this);

        HdrUtils.logInfo("BaseSurfaceLightEffect", "[setEffectEnv] isNightMode:false, enableHdr:false, requestScene:4000");
        BubbleShader bubbleShader = this.surfaceShader;
        if (bubbleShader != null) {
            BallColorShaderHelper colorHelper = bubbleShader.helper;
            if (colorHelper != null) {
                colorHelper.hdrEnabled = false;
                colorHelper.requestScene = 4000;
                // The key repeats the scene and HDR values just stored on the helper, so the
                // filter looked up matches the helper's state.
                BallColorShaderManager.ColorFilterKey colorKey = new BallColorShaderManager.ColorFilterKey(4000, colorHelper.colorPlateId, false);
                BallColorShaderManager.ColorFilter colorParams = BallColorShaderManager.getColorFilter(colorKey);
                colorHelper.colorFilter = colorParams;
                // Pushing the filter's values keeps the shader in step with helper.colorFilter.
                bubbleShader.setFloatUniform("uSaturation", colorParams.saturation);
                bubbleShader.setFloatUniform("uBrightness", colorParams.brightness);
            }
        }

        // Unlike the shader, surfaceNode and its glow effect are used without a null check, so
        // initSurface must have created them.
        GlowEffect glowEffect = this.surfaceNode.glowEffect;
        glowEffect.shader.setFloatUniform("hdrRatio", 1.32f);
        glowEffect.update();
    }

    @Override
    public final void onShapeChanged(float x, float y, float width,  float height) {
        RenderView.DrawNode drawNode = this.ballLayer;
        // Copies the shape's new bounds onto the gradient layer so it covers the same area as the
        // shape.
        if (drawNode != null) {
            drawNode.x = x;
            drawNode.y = y;
            drawNode.width = width;
            drawNode.height = height;
        }
    }
}
