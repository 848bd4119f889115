/*
 * Masks the base surface light with a shader-drawn shape. A full-size rect node, painted by a
 * type-5 SurfaceShader with DST_IN blending, is added as a child. Because draw wraps the whole
 * draw in a saved layer, the rect trims only what this effect drew. layout sizes that rect to the
 * view and sends size, angle, gradient ratio and ratio uniforms to the shader.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.render.RenderView;
import effect.shader.SurfaceShader;

//月亮类型按钮
public class MoonButtonSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final Paint paint;
    public final SurfaceShader shader;
    public final RenderView.RectNode layerBounds;

    /**
     * Degrees; layout turns it into an angle uniform.
     */
    public final float startAngle = 225.0f;
    public final float gradientRatio = 0.8f;
    public final float ratio = 1.1f;

    public MoonButtonSurfaceLightEffect(Context context) {
        super(context);
        initSurface();
        Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = outPaint;
        outPaint.setStyle(Paint.Style.FILL);
        // DST_IN keeps the pixels already in the layer, scaled by the source alpha, so this paint
        // acts as a mask and adds no color of its own.
        this.paint.setBlendMode(BlendMode.DST_IN);
        SurfaceShader surfaceShader = new SurfaceShader(context, 5);
        this.shader = surfaceShader;
        this.paint.setShader(surfaceShader);
        RenderView.RectNode rectNode = new RenderView.RectNode(this.paint);
        this.layerBounds = rectNode;
        addChild(rectNode);
    }

    @Override
    public final void draw(Canvas canvas) {
        RenderView.DrawNode rectNode = this.layerBounds;
        if (rectNode != null) {
            // The layer bounds come from the rect node, which layout sizes, so before the first
            // layout the layer is 0 by 0.
            canvas.saveLayer(0.0f, 0.0f, rectNode.width, rectNode.height, null);
        }
        super.draw(canvas);
        if (rectNode != null) {
            // Restoring merges the masked layer back onto the canvas, so DST_IN never cuts into
            // what lay beneath this effect.
            canvas.restore();
        }
    }

    @Override
    public final void layout(int width, int height, int oldWidth, int oldHeight) {
        super.layout(width, height, oldWidth, oldHeight);
        RenderView.DrawNode rectNode = this.layerBounds;
        if (rectNode != null) {
            // Keeping the rect at the view's size makes the mask and the layer in draw cover the
            // whole view.
            rectNode.width = width;
            rectNode.height = height;
        }
        SurfaceShader surfaceShader = this.shader;
        if (surfaceShader != null) {
            float sizeX = width;
            float sizeY = height;
            // All three branches set the same uSize, so the shader type does not change the
            // result.
            switch (surfaceShader.type) {
                case 2:
                    surfaceShader.setFloatUniform("uSize", sizeX, sizeY);
                    break;
                case 3:
                    surfaceShader.setFloatUniform("uSize", sizeX, sizeY);
                    break;
                default:
                    surfaceShader.setFloatUniform("uSize", sizeX, sizeY);
                    break;
            }
            RuntimeShader runtimeShader = this.shader;
            // 225 - 270 = -45 degrees, which is about -0.785 radians.
            runtimeShader.setFloatUniform("uAngle", (float) Math.toRadians(this.startAngle - 270));
            this.shader.setFloatUniform("uGradientRatio", this.gradientRatio);
            this.shader.setFloatUniform("uRatio", this.ratio);
        }
    }
}
