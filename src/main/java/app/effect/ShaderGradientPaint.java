/*
 * Builds a rectangle node whose paint uses an ArcScanShader created with 4 and DST_IN blending, so
 * it masks what lies beneath; the shader is not kept, so its uniforms cannot be changed later
 * through this class.
 */
package app.effect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import app.render.RenderView.RectNode;
import effect.shader.ArcScanShader;

public final class ShaderGradientPaint extends RectNode {
    public ShaderGradientPaint(Context context) {
        super(new Paint());
        ArcScanShader gradientShader = new ArcScanShader(context, 4);
        gradientShader.init();
        paint.setShader(gradientShader);
        paint.setBlendMode(BlendMode.DST_IN);
    }
}
