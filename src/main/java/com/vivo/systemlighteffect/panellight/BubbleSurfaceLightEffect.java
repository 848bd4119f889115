/*
 * Masks the base surface light with a bubble-shaped alpha gradient. An ArcScanShader built with 1
 * feeds a DST_IN paint, so the node it draws keeps earlier content only where the shader output is
 * opaque. draw wraps the base drawing in an offscreen layer the node's size, so the mask acts on
 * the effect's own pixels and not on what lies below. layout sizes the square-cornered node to the
 * view and gives the shader its size and band edges from bubbleRatio and bubbleAlpha.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.render.RenderView;
import effect.shader.ArcScanShader;

public class BubbleSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final RenderView.RoundRectNode bubbleNode;
    public final ArcScanShader bubbleShader;
    public final Paint paint;

    public float bubbleBottom;

    public BubbleSurfaceLightEffect(Context context) {
        super(context, 201, 1.0f);
        initSurface();
        setupAnimations();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bubbleShader = new ArcScanShader(context, 1);
        paint.setShader(bubbleShader);
        bubbleNode = new RenderView.RoundRectNode(paint);
        addChild(bubbleNode);
    }

    @Override
    public final void draw(Canvas canvas) {
        // bubbleNode is null until the end of the constructor, so draw and layout check it before
        // use.
        if (bubbleNode != null) {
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
        // bubbleBottom holds the height; band 1 ends at (1 - 0.6) of it, e.g. h = 1000 gives
        // uArea1Bottom = 400, with alpha 0 there and 0.24 at band 2's bottom.
        bubbleBottom = h;
        if (bubbleNode != null) {

            // 设置扫光的矩形范围
            bubbleNode.width = w;
            bubbleNode.height = h;
            // 圆角大小
            bubbleNode.rx = bubbleNode.ry = 0F;
        }
        if (bubbleShader != null) {
            // The size uniform name depends on the shader type: type 0 takes iResolution, any
            // other type takes uSize.
            switch (bubbleShader.type) {
                case 0:
                    bubbleShader.setFloatUniform("iResolution", w, h);
                    break;
                default:
                    bubbleShader.setFloatUniform("uSize", w, h);
                    break;
            }
            bubbleShader.setFloatUniform("uArea1Bottom", (1.0f - bubbleRatio) * bubbleBottom);
            bubbleShader.setFloatUniform("uArea1BottomAlpha", 0f);
            bubbleShader.setFloatUniform("uArea2BottomAlpha", bubbleAlpha);
        }
    }

    public final float bubbleRatio = 0.6f;
    public final float bubbleAlpha = 0.24f;
}
