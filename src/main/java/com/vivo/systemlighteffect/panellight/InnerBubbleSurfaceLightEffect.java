/*
 * Draws a lightly blurred surface light in colour plate 301 with a translucent grey rounded
 * rectangle over it. The constructor carries out the colour-mode change itself: it records
 * effectId 301, switches the shader helper's colour plate, copies that plate's saturation and
 * brightness into uniforms, then updates the shader and requests a redraw. The overlay paint uses
 * DARKEN, keeping the darker of the bubble and the pixels under it. draw wraps the effect in a
 * layer sized to the bubble node, and layout keeps that node at the view size with the effect's
 * corner radius. Shape changes rescale and offset the shader the same way IconSurfaceLightEffect
 * does.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import app.device.HdrUtils;
import app.render.RenderView;
import shape.ShapeChangeListener;

public class InnerBubbleSurfaceLightEffect extends BaseSurfaceLightEffect implements ShapeChangeListener {

    private static final String TAG = "InnerBubbleSurfaceLightEffect";
    public final float scaleRatio = 1.0f;
    public final RenderView.RoundRectNode bubbleNode;
    public final Paint bubblePaint;

    public InnerBubbleSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);
        initSurface();
        setupAnimations();
        // Set blur radius for the bubble effect.
        surfaceBlurRadius = 4.0f;
        if (surfaceNode != null) {
            surfaceNode.setBlurRadius(4.0f);
        }
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bubblePaint.setStyle(Paint.Style.FILL);
        // These logs and the steps below perform a colour-mode change to 301 inline.
        HdrUtils.logDebug("BaseSurfaceLightEffect", "[setColorMode] mode: 301");
        HdrUtils.logDebug("BaseLightEffect", "setColorMode mode:301 id:" + name);
        effectId = 301;
        if (surfaceShader != null) {
            BallColorShaderHelper colorShaderHelper = surfaceShader.helper;
            // With no helper only update and redraw run, and the saturation and brightness
            // uniforms keep their prior values.
            if (colorShaderHelper != null) {
                colorShaderHelper.changeColorPlate(301, false);
                BallColorShaderManager.ColorFilter colorParams = colorShaderHelper.colorFilter;
                surfaceShader.setFloatUniform("uSaturation", colorParams.saturation);
                surfaceShader.setFloatUniform("uBrightness", colorParams.brightness);
            }
            surfaceShader.update();
            requestRedraw();
        }

        surfaceBlurRadius = 4.0f;
        if (surfaceNode != null) {
            surfaceNode.setBlurRadius(4.0f);
        }

        bubblePaint.setColor(0x1A9D9D9D);
        bubblePaint.setBlendMode(null);
        bubblePaint.setBlendMode(BlendMode.DARKEN);

        bubbleNode = new RenderView.RoundRectNode(bubblePaint);
        addChild(bubbleNode);
        shapeChangeListeners.add(this);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bubbleNode != null) {
            // The layer makes the DARKEN overlay blend only with this effect's own drawing, not
            // with what lies under the view.
            canvas.saveLayer(0F, 0F, bubbleNode.width, bubbleNode.height, null);
        }
        super.draw(canvas);
        if (bubbleNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        super.layout(w, h, oldw, oldh);
        HdrUtils.logDebug(TAG, "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);

        if (bubbleNode != null) {
            bubbleNode.width = w;
            bubbleNode.height = h;
            bubbleNode.ry = bubbleNode.rx = cornerRadius;
        }
    }

    @Override
    public final void onShapeChanged(float left, float top, float width, float height) {
        HdrUtils.logDebug(TAG, "[onShapeChanged] left:" + left + ", top:" + top + ", width:" + width + ", height:" + height);
        HdrUtils.logDebug(TAG, "[setScaleRatio] width:" + width + ", scaleRatio:" + scaleRatio);
        if (surfaceShader != null) {
            // Set scale ratio to control the size relative to the view's width.
            // Apply the scale ratio to calculate the actual width
            final float scaledWidth = width * scaleRatio;
            // Same scaling as the icon effect: scale is screenWidth over width, e.g. 1080 / 360 =
            // 3, and uGlobalPos is (-surfaceBlur, -surfaceBlur) since the left shift is 0 at
            // scaleRatio 1.
            final float widthFraction = screenWidth / scaledWidth;
            surfaceShader.helper.scale = widthFraction;

            // Calculate the left shift offset based on the scale ratio
            final float leftShiftOffset = (scaleRatio - 1.0f) * width / 2.0f;
            final float yOffset = -surfaceBlur;
            surfaceShader.setFloatUniform("uGlobalPos", yOffset + leftShiftOffset, yOffset);
        }
    }
}
