/*
 * Softens the base surface light with a 50 blur and fades it with a vertical alpha mask. A
 * SurfaceShader built with 3 drives a DST_IN paint on a square-cornered node. drawChildren renders
 * all children into an offscreen layer the node's size, so the mask keeps the children's pixels
 * only where its output is opaque. layout resizes the node and gives the shader the view size and
 * two band bottoms with their alphas.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.device.HdrUtils;
import app.render.RenderView;
import effect.shader.SurfaceShader;

public class GlobalSurfaceMaskLightEffect extends BaseSurfaceLightEffect {

    private static final String TAG = "GlobalSurfaceMaskLightEffect";
    public final RenderView.RoundRectNode maskNode;
    public final SurfaceShader maskShader;
    public final Paint paint;
    public float maskBottom;

    public GlobalSurfaceMaskLightEffect(Context context) {
        super(context, 101, 1.0f);
        initSurface();
        // Set blur radius for the mask effect.
        surfaceBlurRadius = 50.0f;
        if (surfaceNode != null) {
            surfaceNode.setBlurRadius(50.0f);
        }
        setupAnimations();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskShader = new SurfaceShader(context, 3);
        paint.setShader(maskShader);
        maskNode = new RenderView.RoundRectNode(paint);
        addChild(maskNode);
    }

    @Override
    public final void drawChildren(Canvas canvas) {
        if (maskNode != null) {
            // The layer limits the DST_IN mask to the children drawn inside it, leaving content
            // beneath the view untouched.
            canvas.saveLayer(0F, 0F, maskNode.width, maskNode.height, null);
        }
        super.drawChildren(canvas);

        if (maskNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        super.layout(w, h, oldw, oldh);
        HdrUtils.logDebug(TAG, "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh + ", Padding: [0, 0, 0, 0]");

        // 设置遮罩绘制范围 (Position)
        maskBottom = h;
        if (maskNode != null) {
            maskNode.width = w;
            maskNode.height = h;
            maskNode.rx = 0f;
            maskNode.ry = 0f;
        }
        if (maskShader != null) {
            maskShader.setFloatUniform("uSize", w, h);
            maskShader.setIntUniform("uGradientType", 0);
            maskShader.setFloatUniform("uArea1BottomAlpha", 0F);
            maskShader.setFloatUniform("uArea2BottomAlpha", 0.4F);
            // Band 1 ends at 32% of the height and band 2 at 32% + 68%, the full height: h = 2000
            // gives 640 and 2000, with alpha 0 at the first bottom and 0.4 at the second.
            float area1Bottom = maskBottom * 0.32F;
            maskShader.setFloatUniform("uArea1Bottom", area1Bottom);
            maskShader.setFloatUniform("uArea2Bottom", area1Bottom + (maskBottom * 0.68F));
        }
    }
}
