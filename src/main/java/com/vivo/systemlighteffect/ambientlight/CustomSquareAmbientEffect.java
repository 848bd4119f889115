/*
 * Draws a 200 by 30 rounded rectangle filled by the square_gradient runtime shader. The rectangle
 * is nested under a blur node, which is resized to the effect on every layout.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.canvas.BaseCanvasEffect;
import app.device.FileUtils;
import app.render.RenderView;

public class CustomSquareAmbientEffect extends BaseCanvasEffect {
    public final RenderView.BlurNode blurNode;

    public CustomSquareAmbientEffect(Context context) {
        super(context);

        Paint mWaveAnimPaint = new Paint();
        mWaveAnimPaint.setStyle(Paint.Style.FILL);
        RenderView.RoundRectNode mShaderNode = new RenderView.RoundRectNode(mWaveAnimPaint);
        mShaderNode.width = 200f;
        mShaderNode.height = 30f;
        mShaderNode.rx = 50f;
        mShaderNode.ry = 50f;

        mShaderNode.x = 0;
        mShaderNode.y = 0;

        String shader = FileUtils.readRawResourceAsString(this.context, R.raw.square_gradient);
        // 初始化渐变配置
         RuntimeShader mAVShader = new RuntimeShader(shader);

        float[] startColor = {1.0f, 1.0f, 1.0f, 4f/5f};
        String startColorName = "inner";
        // The uniform names are built by concatenation, giving innerColor here and outerColor
        // below. The inner alpha is 0.8 and the outer alpha is 0.1.
        mAVShader.setFloatUniform(startColorName + "Color", startColor[0], startColor[1], startColor[2], startColor[3]);
        float[] midColor = {1.0f, 1.0f, 1.0f, 1f/10f};
        String midColorName = "outer";
        mAVShader.setFloatUniform(midColorName + "Color", midColor[0], midColor[1], midColor[2], midColor[3]);

        mAVShader.setFloatUniform("blend", 1f);

        // Matches the node's 200 by 30 size.
        mAVShader.setFloatUniform("size", 200, 30);

        mWaveAnimPaint.setShader(mAVShader);

        blurNode = new RenderView.BlurNode(2f, 69f);
        addChild(blurNode);
        // The shader node is a child of the blur node, not of the effect directly.
        blurNode.addChild(mShaderNode);
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        super.layout(w, h, oldw, oldh);
        // Runs after the base layout, so the blur node always takes the current w and h rather
        // than the first size.
        blurNode.setSize(w, h);
    }
}
