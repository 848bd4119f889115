/*
 * Draws a 400 by 200 rounded rectangle filled by the color_gradient_alpha runtime shader with two
 * red stops and softened by a 50-pixel blur mask. The base draw is wrapped in a system trace
 * section.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.os.Trace;

import com.vivo.systemlighteffect.R;

import app.canvas.BaseCanvasEffect;
import app.device.FileUtils;
import app.device.HdrUtils;
import app.render.RenderView;

/**
 * 自定义灵动：Rect shader实现
 */
public class CustomRectAmbientEffect extends BaseCanvasEffect {

    public CustomRectAmbientEffect(Context context) {
        super(context);

        Paint mWaveAnimPaint = new Paint();
        mWaveAnimPaint.setStyle(Paint.Style.FILL);
        RenderView.RoundRectNode mShaderNode = new RenderView.RoundRectNode(mWaveAnimPaint);
        mShaderNode.width = 400f;
        mShaderNode.height = 200f;
        // Both radii come out near 133.3: rx is 400/3 and ry is 8*200/12, so the corners are
        // circular arcs.
        mShaderNode.rx = mShaderNode.width / 3f;
        mShaderNode.ry = 8 * mShaderNode.height / 12f;

        mShaderNode.x = 0;
        mShaderNode.y = 0;


        String shader = FileUtils.readRawResourceAsString(this.context, R.raw.color_gradient_alpha);
        // 初始化渐变配置
        RuntimeShader mAVShader = new RuntimeShader(shader);

        // Two rows give a colorCount of 2 and 8 flattened floats. The stops share full red and
        // differ only in alpha, 0.8 then 0.2.
        float[][] colorStops = {
                {1.0f, 0f, 0f, 4f/5f},
                {1.0f, 0f, 0f, 1f/5f},
                // 增加更多颜色...
        };
        mAVShader.setIntUniform("colorCount", colorStops.length);
        float[] flatColors = new float[colorStops[0].length * colorStops.length];
        int offset = 0;
        for (int i = 0; i < colorStops.length; i++) {
            float[] color = colorStops[i];
            System.arraycopy(color, 0, flatColors, offset, color.length);
            offset += color.length;
        }
        // Two stops use the colors2 and steps2 uniforms, while the circle effect's three stops use
        // colors3 and steps3.
        mAVShader.setFloatUniform("colors2", flatColors);

        mAVShader.setFloatUniform("steps2", new float[]{0f, 1f});

        float blurRadius = 100f;
        mAVShader.setFloatUniform("blurRadius", blurRadius);

        mAVShader.setIntUniform("direction", 0);

        // These match the node's width and height, so the shader's size equals the drawn
        // rectangle.
        float maxWidth = 400;
        float maxHeight = 200;
        mAVShader.setFloatUniform("size", maxWidth, maxHeight);
        mAVShader.setFloatUniform("uAlpha", 0f);

        float radius = 50f;
        // The paint's mask blur of 50 is separate from the blurRadius of 100 passed to the shader.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        mWaveAnimPaint.setMaskFilter(blurMaskFilter);


        HdrUtils.setPaintHdrInfo(mWaveAnimPaint, true, 1.2f);
        mWaveAnimPaint.setShader(mAVShader);

        addChild(mShaderNode);
    }

    @Override
    public final void draw(Canvas canvas) {
        // beginSection and endSection must be called in pairs on the same thread for the section
        // to close.
        Trace.beginSection("CustomRectAmbientEffect.draw");
        super.draw(canvas);
        Trace.endSection();
    }
}
