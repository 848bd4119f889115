/*
 * Builds one rounded-rectangle node with 50-pixel corner radii and useG2Draw set. Its paint is
 * antialiased and softened by a 100-pixel normal blur, and the node is added to the effect.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.render.RenderView;

public class RoundRectAmbientLightEffect extends BaseCanvasEffect {
    public RoundRectAmbientLightEffect(Context context) {
        super(context);
        int startColor = Color.parseColor("#ffffff");
        int endColor = Color.parseColor("#ffffff");
        int start1Color = Color.argb(127, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
        int end1Color = Color.argb(13, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
        Paint paint = new Paint();
        RenderView.RoundRectNode circleNode = new RenderView.RoundRectNode(paint);
        // rx and ry are equal, so each corner is a quarter circle of radius 50.
        float cornerRadiusX = 50f;
        circleNode.rx = cornerRadiusX;
        float cornerRadiusY = 50f;
        circleNode.ry = cornerRadiusY;
        circleNode.useG2Draw = true;

        Shader mLinearGradient = new LinearGradient(0, 0, 0, 0,
                /*color0*/0xFFFF0000,
                /*color1*/0xFF0000FF,
                Shader.TileMode.CLAMP);
        HdrUtils.setShaderHdrInfo(8.0f, mLinearGradient);

        paint.setAntiAlias(true);        // 开启抗锯齿
        // The 100-pixel NORMAL blur spreads the shape's edge both inward and outward.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(100f, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter); // 启用模糊遮罩

        addChild(circleNode);
    }
}
