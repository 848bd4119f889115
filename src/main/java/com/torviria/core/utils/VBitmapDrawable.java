package com.torviria.core.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws a bitmap that, once dark material is enabled, is painted through a cached AGSL
 * RuntimeShader on hardware-accelerated canvases. setDarkMaterial flips the flag and invalidates,
 * and the next draw then sets or clears the paint's shader. The shader samples the bitmap with
 * clamped edges and mixes in a half-transparent black. Pixels whose alpha is under about 0.05
 * become transparent, and those above about 0.15 keep their alpha.
 */
public class VBitmapDrawable extends BitmapDrawable {
    private boolean mDarkMaterial;
    private RuntimeShader mRuntimeShader;

    public VBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
    public VBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // The paint's shader is only changed on hardware-accelerated canvases, where RuntimeShader
        // can be used. On other canvases the paint's current shader is kept.
        if (canvas.isHardwareAccelerated()) {
            if(mDarkMaterial){
                getPaint().setShader(getRuntimeShader(getBitmap()));
            }else{
                getPaint().setShader(null);
            }
        }
        super.draw(canvas);
    }
    public Shader getRuntimeShader(Bitmap edge) {
        // The shader is built once. Later calls return it whatever bitmap is passed, so it keeps
        // sampling the first bitmap.
        if (mRuntimeShader != null) {
            return mRuntimeShader;
        }
        RuntimeShader runtimeShader = new RuntimeShader(
                "uniform shader uContext;\n" +
                        "uniform shader uBackground;\n" +
                        "\n" +
                        "half4 main(float2 fragCoord) {\n" +
                        "    half4 texture0 = uContext.eval(fragCoord);\n" +
                        "    half4 color = half4(0.0, 0.0, 0.0, 0.5);\n" +
                        "    float edgeSoftness = 0.05;\n" +
                        "    float alphaThreshold = 0.1;\n" +
                        "    half alphaMask = smoothstep(\n" +
                        "        alphaThreshold - edgeSoftness,\n" +
                        "        alphaThreshold + edgeSoftness,\n" +
                        "        texture0.a\n" +
                        "    );\n" +
                        "\n" +
                        "    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n" +
                        "    return half4(blendedColor.rgb, texture0.a * alphaMask);\n" +
                        "}");
        // CLAMP on both axes repeats the edge pixels for coordinates outside the bitmap.
        runtimeShader.setInputBuffer("uContext", new BitmapShader(edge, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mRuntimeShader = runtimeShader;
        return mRuntimeShader;
    }

    public void setDarkMaterial(boolean darkMaterial){
        mDarkMaterial = darkMaterial;
        // Invalidating makes the next draw() apply or clear the shader according to the new flag.
        invalidateSelf();
    }

}
