/*
 * Draws a 400-radius circle filled by a runtime shader compiled from the color_gradient_alpha raw
 * resource. The shader gets three RGBA color stops flattened into one float array, plus a matching
 * array of stop positions.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.canvas.BaseCanvasEffect;
import app.device.FileUtils;
import app.render.RenderView;

public class CustomCircleAmbientEffect extends BaseCanvasEffect {
    public CustomCircleAmbientEffect(Context context) {
        super(context);

        Paint paintOuter = new Paint();
        paintOuter.setStyle(Paint.Style.FILL);

        Paint paintInner = new Paint();
        paintInner.setStyle(Paint.Style.FILL);

        // 创建圆形区域
        RenderView.CircleNode circleNode = new RenderView.CircleNode(paintInner); // 使用内层画笔
        circleNode.setRadius(400f);
        circleNode.x = 0;
        circleNode.y = 0;

        String shader = FileUtils.readRawResourceAsString(this.context, R.raw.color_gradient_alpha);

        // 初始化渐变配置
        RuntimeShader mAVShader = new RuntimeShader(shader);
        // size is set again below to 400 by 400, and the shader sees the last value set before
        // drawing.
        mAVShader.setFloatUniform("size", 5f, 5f);

        float[][] colorStops = {
                {1.0f, 0f, 0f, 1.0f},
                {1.0f, 1.0f, 0f, 1.0f},
                {0.0f, 1f, 0f, 1f/2f},
        };
        mAVShader.setIntUniform("colorCount", colorStops.length);
        // Flattening assumes every row has as many entries as the first. Three rows of four give
        // 12 floats, with row i starting at 4*i, so colors3 becomes 1,0,0,1, 1,1,0,1, 0,1,0,0.5.
        float[] flatColors = new float[colorStops[0].length * colorStops.length];
        int offset = 0;
        for (int i = 0; i < colorStops.length; i++) {
            float[] color = colorStops[i];
            System.arraycopy(color, 0, flatColors, offset, color.length);
            offset += color.length;
        }
        mAVShader.setFloatUniform("colors3", flatColors);

        // There is one position per stop, in the same order as colorStops, rising from 0 to 1.
        mAVShader.setFloatUniform("steps3", new float[]{0f, 0.5f, 1.0f});

        float blurRadius = 100f;
        mAVShader.setFloatUniform("blurRadius", blurRadius);

        mAVShader.setIntUniform("direction", 4);

        mAVShader.setFloatUniform("size", 400, 400);
        mAVShader.setFloatUniform("uAlpha", 0f);
        paintInner.setShader(mAVShader);

        addChild(circleNode);
    }
}
