/*
 * Builds a glowing scan effect from three blurred, HDR-tagged fill paints and two particle
 * emitters rendered through particle shaders, with every paint starting fully transparent.
 * scanAnimator loops back and forth and advances both emitters on each frame. fadeInAnimator and
 * fadeOutAnimator move the alpha of all five paints together over 333 ms, and the end of a
 * fade-out cancels the scan loop. onDraw only calls View.onDraw, and detaching from the window
 * also cancels the scan loop.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.device.HdrUtils;
import app.render.ParticleEmitter;
import effect.shader.ParticleShader;

public class DoubleLongPressScanView extends View {

    /**
     * Converts 15dp to pixels rounded to nearest; at density 3 that is 45 + 0.5 = 45.5, truncated
     * to 45.
     */
    public final int getBlurRadius() {
        return (int) (15 * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    
    // 效果粒子系统
    public ParticleEmitter scanEffect;
    public ParticleEmitter scanEffectAlt;

    public Paint gradientPaint;
    public Paint gradientPaintAlt;
    // 画笔引用
    public Paint primaryGlowPaint;
    public Paint secondaryGlowPaint;
    public Paint tertiaryGlowPaint;

    // 动画控制器
    public ValueAnimator scanAnimator;
    /**
     * Both fade animators write the same five paints, so if they run at once, whichever updates
     * last in a frame sets the alpha.
     */
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    public DoubleLongPressScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScan(context);
    }

    public DoubleLongPressScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScan(context);
    }

    public final void initScan(Context context) {
        HdrUtils.checkHdrSupport(context);
        // 初始化主要渲染画笔 实心白色画笔，
        this.primaryGlowPaint = new Paint();
        primaryGlowPaint.setColor(Color.WHITE);
        primaryGlowPaint.setStyle(Paint.Style.FILL);
        // 开启抗锯齿，确保实心圆边缘平滑
        primaryGlowPaint.setAntiAlias(true);//实心圆边缘平滑
        // 设置初始透明度 0，即初始不可见。
        primaryGlowPaint.setAlpha(0);
        // 应用模糊蒙版，让白色实心区域向外扩散。
        primaryGlowPaint.setMaskFilter(
                new BlurMaskFilter(getBlurRadius(),
                        BlurMaskFilter.Blur.NORMAL));

        HdrUtils.setPaintHdrInfo(primaryGlowPaint , true, 8f);

        getBlurRadius();
        this.secondaryGlowPaint = new Paint();

        secondaryGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        secondaryGlowPaint.setAntiAlias(true);

        // 初始化初始全透明。
        secondaryGlowPaint.setAlpha(0);

        // All three glow paints share the 15dp blur radius and differ only in style and in the
        // last HDR argument (8 for the primary paint, 4 for these two).
        secondaryGlowPaint.setMaskFilter(new BlurMaskFilter(getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(secondaryGlowPaint, true, 4f);

        this.tertiaryGlowPaint = new Paint();
        tertiaryGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tertiaryGlowPaint.setAntiAlias(true);
        tertiaryGlowPaint.setAlpha(0);
        tertiaryGlowPaint.setMaskFilter(new BlurMaskFilter(getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(tertiaryGlowPaint, true, 4f);

        new Matrix();

        //渐变配置
        ParticleShader shader = new ParticleShader(mContext, 1);
        shader.setFeather(.8f);
        // The two particle shaders differ only in this HDR value: 2 here, 5 for the second one.
        HdrUtils.setShaderHdrInfo(2.f, shader);

        gradientPaint = new Paint();
        gradientPaint.setAlpha(0);
        HdrUtils.setPaintHdrInfo(gradientPaint, true, 5f);
        gradientPaint.setShader(shader);

        // The emitter draws with gradientPaint, so the alpha set by the fade animators reaches its
        // particles.
        scanEffect = new ParticleEmitter(gradientPaint);

        scanEffect.initSize();
        scanEffect.initSizeVariance();
        scanEffect.initScale();
        scanEffect.initColor();
        scanEffect.initColorVariance();
        scanEffect.initEmission();
        scanEffect.initLifetime();
        scanEffect.initLifetimeVariance();
        scanEffect.initDirection();
        scanEffect.setSpeedRange(1.5f, 3f);
        scanEffect.initRotation();

        // Both emitters get the same setup: speed range 1.5 to 3, origin (0, 0) and identical
        // start and end colors.
        scanEffect.setOrigin(0f, 0f);

        scanEffect.setStartColor(1f,1f,1f, .5f,  0f,0f,0f, 1f);
        scanEffect.setEndColor(1f,1f,1f, 0f,  0f,0f,0f);

        ParticleShader shaderAlt = new ParticleShader(mContext, 1);
        shaderAlt.setFeather(.8f);
        HdrUtils.setShaderHdrInfo(5.f, shaderAlt);

        gradientPaintAlt = new Paint();
        gradientPaintAlt.setAlpha(0);
        HdrUtils.setPaintHdrInfo(gradientPaintAlt, true, 5f);
        gradientPaintAlt.setShader(shaderAlt);

        scanEffectAlt = new ParticleEmitter(gradientPaint);
        scanEffectAlt.initSize();
        scanEffectAlt.initSizeVariance();
        scanEffectAlt.initScale();
        scanEffectAlt.initColor();
        scanEffectAlt.initColorVariance();
        scanEffectAlt.initEmission();
        scanEffectAlt.initLifetime();
        scanEffectAlt.initLifetimeVariance();
        scanEffectAlt.initDirection();
        scanEffectAlt.setSpeedRange(1.5f, 3f);
        scanEffectAlt.initRotation();
        scanEffectAlt.setOrigin(0f, 0f);
        scanEffectAlt.setStartColor(1f,1f,1f, .5f,  0f,0f,0f, 1f);
        scanEffectAlt.setEndColor(1f,1f,1f, 0f,  0f,0f,0f);


        // 动画控制器初始化
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        // 200000 ms per pass; REVERSE with INFINITE makes the value run from 0 to 1 and back to 0
        // without end, until cancelled.
        scanAnimator.setDuration(200000);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();

            // The emitters get progress scaled to 0..200000, which with the linear interpolator
            // tracks milliseconds in a forward pass and counts back down in a reverse one; v =
            // 0.25 passes 50000.
            scanEffect.update((long) (200000 * v));
            scanEffectAlt.update((long) (200000 * v));
            invalidate();
        });

        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(333);
        fadeInAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, .30f, 1.0f)); // 轻快的进入
        fadeInAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            // Scales 0..1 to 0..255 with truncation; 0.5 gives 127, and only the final value 1
            // reaches 255.
            int alphaInt = (int) (alpha * 255);
            primaryGlowPaint.setAlpha(alphaInt);
            secondaryGlowPaint.setAlpha(alphaInt);
            tertiaryGlowPaint.setAlpha(alphaInt);
            gradientPaint.setAlpha(alphaInt);
            gradientPaintAlt.setAlpha(alphaInt);
        });

        // Mirror of the fade-in: same duration and curve, running from 1 to 0 so the alphas end at
        // 0.
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setDuration(333);
        fadeOutAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, .30f, 1.0f));
        fadeOutAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            int alphaInt = (int) (alpha * 255);
            primaryGlowPaint.setAlpha(alphaInt);
            secondaryGlowPaint.setAlpha(alphaInt);
            tertiaryGlowPaint.setAlpha(alphaInt);
            gradientPaint.setAlpha(alphaInt);
            gradientPaintAlt.setAlpha(alphaInt);
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 淡出结束后停止扫描动画
                scanAnimator.cancel();
            }
        });
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the loop from updating emitters and invalidating a view that has
        // left the window.
        if (scanAnimator != null) scanAnimator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOnAnimationStateListener(AnimationStateListener listener) {

    }

    public interface AnimationStateListener {
    }
}
