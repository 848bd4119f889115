/*
 * Builds one 150-pixel circle node whose paint carries HDR info, a radial gradient and a 100-pixel
 * blur, and attaches that node to the effect.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.render.RenderView;

public class CircleAmbientLightEffect extends BaseCanvasEffect {
    public CircleAmbientLightEffect(Context context) {
        super(context);
        int startColor = Color.parseColor("#ffffff");
        int endColor = Color.parseColor("#ffffff");
        // Both stops take full alpha with the RGB of their parsed colors. With #ffffff each
        // becomes 0xFFFFFFFF, so the gradient is uniform opaque white.
        int start1Color = Color.argb(255, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
        int end1Color = Color.argb(255, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
        Paint paint = new Paint();
        RenderView.CircleNode circleNode = new RenderView.CircleNode(paint);
        circleNode.setRadius(150f);
        float[] positions = new float[]{0, 1};
        Shader mLinearGradient = new RadialGradient(0, 0, 150, new int[]{start1Color, end1Color}, positions, Shader.TileMode.CLAMP);

        HdrUtils.setPaintHdrInfo(paint, true, 1.2f);
        paint.setShader(mLinearGradient);
        // NORMAL blurs both inside and outside the circle's edge, which softens it into a glow.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(100, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter);

        addChild(circleNode);

    }

}
