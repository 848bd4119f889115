/*
 * Draws a shader-based light pass over a bitmap that a mesh warp child bends, with both inside one
 * offscreen layer. The constructor builds the warp child from a binary mesh asset sized to the
 * given width and height, then compiles the runtime shader from a raw resource. The first draw
 * swaps in an anti-aliased paint and registers two animations: one asks for redraws and one drives
 * the warp. Each draw then lets the base class draw its children, sets the resolution and start
 * point, and fills a rounded rectangle over them.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.meshwarp.MeshWarpingEffect;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import loader.CallbackResult;
import app.device.FileUtils;
import warp.WarpUpdateListener;

public class GlobalLightWithWarpingCanvasEffect extends BaseCanvasEffect {
    public boolean initialized = false;
    public final RuntimeShader shader;
    public Paint paint;
    public final int width;
    public final int height;
    public RectF bounds;

    public final MeshWarpingEffect.BitmapMeshWarpEffect warpEffect;

    public GlobalLightWithWarpingCanvasEffect(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;

        warpEffect = new MeshWarpingEffect.BitmapMeshWarpEffect(bitmap, new Paint(),
                FileUtils.readAsset(new CallbackResult("sample/mesh_data_18x40_37_c2_le.bin", context)));
        // Zero offsets and a mesh equal to the effect's size make the warp cover the whole area
        // from the top-left corner.
        warpEffect.offsetX = 0;
        warpEffect.offsetY = 0;
        warpEffect.meshWidth = width;
        warpEffect.meshHeight = height;
        warpEffect.warpUpdateListener = new WarpUpdateListener(this);
        addChild(warpEffect);

        this.paint = new Paint();
        final String globalLightWithWarpingEffect = FileUtils.readRawResourceAsString(context, R.raw.global_light_with_warping_effect);
        shader = new RuntimeShader(globalLightWithWarpingEffect.trim());
        paint.setShader(shader);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        if (!initialized) {
            initialized = true;
            // Replaces the constructor's paint. The shader is attached again below before the
            // fill, so it is not lost.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            addToDefaultGroup(new AnimationParams(
                    0,
                    1660,
                    // The light pass redraws on every step of its 1660 ms.
                    progress -> requestRedraw()));
            addToDefaultGroup(new AnimationParams(
                    134,
                    1794,
                    new WarpUpdateListener(this)));
        }
        // Built once from the first canvas size and kept from then on.
        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        //设置宽高
        shader.setFloatUniform("iResolution", width, height);
        //给着色器设置一个动画点
        shader.setFloatUniform("startPoint",1.0f,0.33f);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, 100, 100, paint);
        canvas.restore();
    }
}
