/*
 * Builds a canvas effect with one child node whose Paint carries an AGSL runtime shader that
 * blends a source image into a destination image as uAnimaValue moves from 0 to 1. The constructor
 * compiles the shader once and attaches the node. On each frame the node's onDraw times itself and
 * logs the node's size.
 */
package com.vivo.systemlighteffect.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.render.RenderView;

public class TextTransitionEffect extends BaseCanvasEffect {
    private static final String TAG = "TextTransitionEffect";

    /**
     * Fixed at 0 and read only by the log line in onDraw.
     */
    private final int drawSwitch = 0;

    /**
     * 下色从下方向上扩散，上顶从上向下运动形成覆盖
     */
    private static final String AGSL_FRAG =
            "uniform shader uInputSrc;\n" +
                    "uniform shader uInputDst;\n" +
                    "uniform vec2 uBitmapSizeSrc;\n" +
                    "uniform vec2 uBitmapSizeDst;\n" +
                    "uniform float uAnimaValue;\n" +
                    "uniform vec2 uResolution;\n" +
                    "\n" +
                    "const float PI = 3.1415926535897932384626433832795;\n" +
                    "\n" +
                    "vec4 textureSrc(float2 uv) {\n" +
                    "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
                    "}\n" +
                    "\n" +
                    "vec4 textureDst(float2 uv) {\n" +
                    "    return uInputDst.eval(uv*uBitmapSizeDst.xy).rgba;\n" +
                    "}\n" +
                    "\n" +
                    "half4 main(in float2 fragCoord) {\n" +
                    "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
                    "    uv.y -= sin(uAnimaValue*PI) * 0.1 * (uv.y + 0.1);\n" +
                    "    float a1 = 1. - smoothstep(uAnimaValue - 0.2, uAnimaValue, uv.y);\n" +
                    "    float a2 = 1. - smoothstep(uAnimaValue - 0.5, uAnimaValue - 0.3, uv.y);\n" +
                    "    // return textureSrc(uv) * (1.0 - uAnimaValue)  + textureDst(uv) * uAnimaValue;\n" +
                    "    return textureSrc(uv) * (1.0 - a1)  + textureDst(uv) * a2;\n" +
                    "}";

    public TextTransitionEffect(Context context) {
        super(context);
        Paint paint = new Paint();
        // The shader first pulls uv.y down by sin(t·π)·0.1·(uv.y+0.1). The source then fades out
        // over t−0.2 to t, and the destination fades in over t−0.5 to t−0.3. For example, at t=0.5
        // and uv.y=0 the shifted y is −0.01, so the source weight is 0 and the destination weight
        // is 1.
        paint.setShader(new RuntimeShader(AGSL_FRAG));
        TransitionDrawable transitionDrawable = new TransitionDrawable(paint);
        addChild(transitionDrawable);
    }

    public final class TransitionDrawable extends RenderView.RectNode {

        public TransitionDrawable(Paint paint) {
            super(paint);
        }

        /**
         * Silences the lint warning for the Paint allocated inside onDraw, which runs every frame.
         */
        @SuppressLint("DrawAllocation")
        @Override
        public final void onDraw(Canvas canvas) {
            // A new half-transparent green paint (alpha 0x80) is made on each call; the node's
            // shader paint is not read here.
            Paint paint = new Paint();
            // du covers only the gap between the two clock reads, not any drawing.
            long t = System.currentTimeMillis();
            paint.setColor(0x8000FF00);
            HdrUtils.logInfo(TAG, "onDraw: du=" + (System.currentTimeMillis() - t) + ", w=" + width + ", h=" + height + ", drawSwitch=" + drawSwitch);
        }
    }
}
