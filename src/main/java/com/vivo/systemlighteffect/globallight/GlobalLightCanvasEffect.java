/*
 * Draws an animated light fill over whatever its parent effect draws, using a runtime shader
 * loaded from a raw resource with the given bitmap as a shader input. The constructor builds the
 * bitmap shader, compiles the runtime shader, and prepares a paint with HDR info and SRC_ATOP
 * blending. The first draw fills in the five RGBA color points, the position table and the
 * background color, and starts a linear animation that writes progress. Every draw opens a layer,
 * lets the base class draw, pushes all uniforms and fills a rounded rectangle, so the light lands
 * only on pixels already in the layer.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.R;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import app.device.FileUtils;
import app.device.HdrUtils;

public class GlobalLightCanvasEffect extends BaseCanvasEffect {
    public boolean initialized = false;
    public final float baseAlpha = 1.0f;
    public final RuntimeShader shader;
    public final BitmapShader inputShader;
    public Paint paint;
    public final Context context;
    public final int width;
    public final int height;
    public float breathingRate = 0f;
    public float speed = 0f;
    public float progress = 0f;
    public final float blurRadiusFactor = 1.0f;
    public final float saturation = 1.0f;
    /**
     * Set to the preset array itself on the first draw. After that it and presetPositions are one
     * array, so a write through either name shows in both.
     */
    public float[] positions = new float[15];
    /**
     * 5个色点的RGBA值，范围：0~1
     */
    public final float[] colors = new float[20];
    /**
     * 背景色RGBA值，范围：0~1
     */
    public float[] backColor = new float[4];
    public final int[] presetColors = new int[]{0xff4F5FFA, 0xff60DBFF, 0xff4F5FFA, 0xffEF6A68, 0xffEAB36E};
    public final float[] presetPositions = new float[]{0.85f, 0.80f, 0.40f, 0.10f, 0.80f, 1.00f, 0.60f, 0.00f, 0.90f, 0.90f, 0.50f, 0.90f, 1.00f, 0.20f, 0.70f};
    public final int backColorInt = 0xff8574FC;
    public RectF bounds;
    public final Bitmap inputBitmap;

    public GlobalLightCanvasEffect(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        inputBitmap = bitmap;
        // CLAMP repeats the edge pixels outside the bitmap. Linear filtering smooths the samples
        // when the shader reads the bitmap at a scale other than one.
        inputShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        inputShader.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
        final String globalLightEffect = FileUtils.readRawResourceAsString(context, R.raw.global_light_effect);
        this.paint = new Paint();
        shader = new RuntimeShader(globalLightEffect.trim());
        HdrUtils.setPaintHdrInfo(this.paint,true,1.0f);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.SRC_ATOP);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The layer gives SRC_ATOP a destination made only of this effect's own drawing. Without
        // it the fill would take its coverage from everything already below on the canvas.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        if (!initialized) {
            initialized = true;
            // The paint from the constructor is kept, so its HDR info and SRC_ATOP blend
            // stay in effect. The shader is set again further down.
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            if (presetColors != null && presetColors.length >= 5) {
                for (int i = 0; i < 5; i++) {
                    // Each ARGB int splits into four floats at a stride of 4. For 0xff4F5FFA, the
                    // red byte 0x4F is 79, giving 79/255 ≈ 0.31, and the alpha byte 0xff gives
                    // 1.0.
                    colors[i * 4] = Color.red(presetColors[i]) / 255f;
                    colors[i * 4 + 1] = Color.green(presetColors[i]) / 255f;
                    colors[i * 4 + 2] = Color.blue(presetColors[i]) / 255f;
                    colors[i * 4 + 3] = Color.alpha(presetColors[i]) / 255f;
                }
            } else {
                HdrUtils.logError("GlobalLightCanvasEffect", "colors length is not enough");
            }
            positions = presetPositions;
            backColor = new float[]{Color.red(backColorInt) / 255f, Color.green(backColorInt) / 255f, Color.blue(backColorInt) / 255f, Color.alpha(backColorInt) / 255f};

            PathInterpolator colorTransitionInterpolator = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);
            // A PathInterpolator with control points (0,0) and (1,1) is a straight line, so
            // progress follows the animation value evenly.
            addToDefaultGroup(new AnimationParams(
                    0,
                    6000000,
                    colorTransitionInterpolator,
                    value -> progress = value,
                    null
            ));
        }

        // Sized from the first canvas seen. Later canvases of another size keep this rectangle.
        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        shader.setInputShader("uInputSrc", inputShader);
        // The resolution comes from the constructor size, not from the canvas, so the two can
        // differ.
        shader.setFloatUniform("iResolution", width, height);

        shader.setFloatUniform("uBitmapSizeSrc", inputBitmap.getWidth(), inputBitmap.getHeight());
        //给着色器设置一个动画点 和一个外扩的幅度
        shader.setFloatUniform("startPoint",1.0f,0.33f);
        shader.setFloatUniform("outAmplitude",0);

        shader.setFloatUniform("speed", speed);
        shader.setFloatUniform("colors", colors); // 5个色点的RGBA值，范围：0~1
        shader.setFloatUniform("positions", positions);
        shader.setFloatUniform("backColor", backColor); // 背景色RGBA值，范围：0~1
        shader.setFloatUniform("breathingRate", breathingRate);
        shader.setFloatUniform("uSaturation", saturation);
        shader.setFloatUniform("blurRadiusFactor", blurRadiusFactor);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, 100, 100, paint);
        // Composites the layer back onto the canvas, pairing with the saveLayer at the top of
        // draw.
        canvas.restore();
    }
}
