/*
 * Draws a gradient outline effect for a finished smear. A runtime shader with five colour stops
 * and an animated uProgress uniform fills a wide stroke paint, and the result is recorded through
 * a GlowEffect into a RenderNode. The constructor builds the paints, the shader and a repeating
 * 4000 ms timeline. setSize must run before draw so that the mask bitmap, the glow size and the
 * clamp bounds match the view. draw renders nothing until outlinePath is set, and each timeline
 * tick writes the progress into the shader before passing it to the listener.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import animation.AnimationManager;
import animation.AnimationParams;
import app.device.FileUtils;
import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.effect.SmearParticleListener;
import lighteffect.EffectDispatcher;
import app.render.GlowEffect;

import java.nio.ByteBuffer;

public final class SmearOutlineRenderer {

    /**
     * Gradient stops as packed ARGB ints, turned into float uniforms by colorToFloats; the
     * constructor passes the same literal values before draw rewrites them from these fields.
     */
    public final int colorStop1 = -35724;
    public final int colorStop2 = -17017;
    public final int colorStop3 = -8399620;
    public final int colorStop4 = -10779905;
    public final int colorStop5 = -4417025;

    /**
     * Reused by draw for the glow region so no RectF is allocated per frame.
     */
    public final RectF bounds = new RectF();

    /**
     * Receives each timeline progress value; null is allowed and only skips the callback.
     */
    public DrawListener listener;


    public final Paint outlinePaint;
    public final Paint strokePaint;
    public final Path path;
    /**
     * Both this and shaderOffset are 20 dp in pixels; draw grows the glow region by their sum on
     * every side.
     */
    public final float strokeWidth;
    public final float shaderOffset;
    public final RuntimeShader shader;
    public final AnimationManager timeline;
    public final MaskGenerator maskGenerator;// 生成掩码
    public int width;
    public int height;
    /**
     * Must be non-null for draw to render anything; it is stroked with strokePaint on top of the
     * glow node.
     */
    public Path outlinePath;
    public final GlowEffect glowEffect;
    public final Context context;

    public interface DrawListener {
        void onUpdate(float progress);
    }

    public SmearOutlineRenderer(Context context) {
        this.context = context;
        HdrUtils.checkHdrSupport(context);

        this.maskGenerator = new MaskGenerator(context);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A blurred 8 dp white stroke at 60% alpha, (int)(255 * 0.6) = 153.
        strokePaint.setStrokeWidth(ScreenUtils.dipToPx(context, 8));
        strokePaint.setAlpha((int) (255 * 0.6f));
        strokePaint
                .setMaskFilter(new BlurMaskFilter(ScreenUtils.dipToPx(context, 10), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(strokePaint, true, 2f);

        float size = 20;
        strokeWidth = ScreenUtils.dipToPx(context, size);
        shaderOffset = ScreenUtils.dipToPx(context, size);

        // 初始化轮廓画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        // 设置透明度
        outlinePaint.setAlpha((int) (255 * 0.8f));
        HdrUtils.setPaintHdrInfo(outlinePaint, true, 1f);

        // 加载着色器片段
        String shaderSource = FileUtils
                .readRawResourceAsString(context, R.raw.outline_gradient_effect);
        // The shader source is read and compiled at construction, so a broken source fails here
        // rather than on the first frame.
        shader = new RuntimeShader(shaderSource);
        shader.setFloatUniform("uColor1", colorToFloats(-35724));
        shader.setFloatUniform("uColor2", colorToFloats(-17017));
        shader.setFloatUniform("uColor3", colorToFloats(-8399620));
        shader.setFloatUniform("uColor4", colorToFloats(-10779905));
        shader.setFloatUniform("uColor5", colorToFloats(-4417025));
        shader.setFloatUniform("pathMapScale", 1.0F);
        outlinePaint.setShader(shader);
        glowEffect = new GlowEffect(2f);
        float radius = this.shaderOffset;
        // The blur radius is capped at 99; at density 3 the 60 px offset passes through unchanged.
        glowEffect.setBlurRadius(radius > 99.0f ? 99.0f : radius);
        this.path = new Path();

        // 初始化渐变动画控制器
        timeline = new AnimationManager();
        timeline.setDefaultFps();

        // Animation 0 runs from 0 to 4000 ms; each tick sets uProgress before notifying the
        // listener, so a listener that redraws already sees the new value.
        AnimationParams animParams = new AnimationParams(0, 4000, progress -> {
            shader.setFloatUniform("uProgress", progress);
            if (listener != null) {
                listener.onUpdate(progress);
            }
        },
                new SmearParticleListener(1));
        // With repeatCount at Integer.MAX_VALUE the loop keeps going for as long as the renderer
        // is used.
        animParams.repeatMode = 1;
        animParams.repeatCount = Integer.MAX_VALUE;
        timeline.addAnimation(0, animParams);

    }

    public final void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Sizes the mask to the view at one byte per pixel (ALPHA_8): a 1080 x 2400 view gets a
     * 2,592,000-byte pixel array. The mask blur radius is 20 / 2 = 10 times the generator's
     * density. width and height are also the limits draw clamps the glow region to.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        float w = width;
        int maskWidth = (int) (w * 1.0F);
        MaskGenerator generator = maskGenerator;
        generator.width = maskWidth;
        float h = height;
        generator.bitmap = Bitmap.createBitmap(maskWidth, generator.height = (int) (h * 1.0F),
                Bitmap.Config.ALPHA_8);
        generator.pixels = ByteBuffer.allocate(generator.width * generator.height).array();
        generator.blurRadius = 1.0F * 20 / 2.0F * generator.density;
        glowEffect.setSize(w, h);
    }

    /**
     * Unpacks ARGB into RGBA floats in 0..1 for the shader uniforms, e.g. 0x80FF0000 gives {1, 0,
     * 0, 128/255 ≈ 0.502}.
     */
    public static float[] colorToFloats(int color) {
        return new float[]{(color >> 16 & 0xFF) / 255f,
                (color >> 8 & 0xFF) / 255f,
                (color & 0xFF) / 255f,
                (color >> 24 & 0xFF) / 255f};
    }

    /**
     * Returns without drawing until outlinePath is set.
     */
    public final void draw(Canvas canvas) {
        if (outlinePath == null || path == null || canvas == null) {
            return;
        }
        // The stops are written again on every frame from the fields.
        shader.setFloatUniform("uColor1", colorToFloats(colorStop1));
        shader.setFloatUniform("uColor2", colorToFloats(colorStop2));
        shader.setFloatUniform("uColor3", colorToFloats(colorStop3));
        shader.setFloatUniform("uColor4", colorToFloats(colorStop4));
        shader.setFloatUniform("uColor5", colorToFloats(colorStop5));

        Path path = this.path;
        RectF bounds = this.bounds;
        path.computeBounds(bounds);
        // A negative inset grows the rect: at density 3 both sizes are 60 px, so each side moves
        // out by 120 px and is then clamped to 0..width and 0..height.
        float effectOffset = -strokeWidth - shaderOffset;
        bounds.inset(effectOffset, effectOffset);
        // 确保坐标在View范围内
        if (bounds.left <= 0) {
            bounds.left = 0;
        }
        if (bounds.top <= 0) {
            bounds.top = 0;
        }
        if (bounds.right >= width) {
            bounds.right = width;
        }
        if (bounds.bottom >= height) {
            bounds.bottom = height;
        }
        // The glow node is drawn under a 2x scale, the same factor each GlowEffect is built with.
        // restore runs before the outline stroke, so the stroke uses view coordinates.
        canvas.save();
        canvas.scale(2.0f, 2.0f);
        // EffectDispatcher gets code 7 and this renderer and is handed to record as the drawing
        // step for the node.
        EffectDispatcher drawTask = new EffectDispatcher(7, this);
        RenderNode node = glowEffect.record(bounds, drawTask);
        canvas.drawRenderNode(node);
        canvas.restore();

        canvas.drawPath(outlinePath, strokePaint);
    }

}
