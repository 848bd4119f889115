/*
 * Base for effects that fill their area with a blurred bubble-shader surface. initSurface builds a
 * blur node with an alpha-fade pre-draw, holding a rect node painted by the shader; it also sets
 * the refresh callback and starts an endlessly repeating idle animation in group 2000.
 * setupAnimations adds animations to groups 1001 and 1002, the latter a linear alpha fade.
 * startDiffusion attaches a diffusion gradient child with its own animations. Drawing goes through
 * a canvas-sized layer while clipToLayer is set, and releaseAfter stops the effect after a delay.
 */
package com.vivo.systemlighteffect.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.DiffusionGradientPaint;
import app.render.RenderView;
import lighteffect.AlphaFadeCallback;
import lighteffect.DiffusionAnimationListener;
import lighteffect.SurfaceEffectCallback;
import effect.shader.BubbleShader;
import shape.ShapeChangeListener;

import java.util.ArrayList;

public abstract class BaseSurfaceLightEffect extends BaseLightEffect {
    public final float blurScale = 16f;
    public DiffusionGradientPaint diffusionEffect;
    public RenderView.BlurNode surfaceNode;
    public RenderView.RectNode surfacePaintHolder;
    public float surfaceBlur;
    public float surfaceBlurRadius;
    public BubbleShader surfaceShader;

    public final Path clipPath = new Path();

    public final float minScale = 1f;
    public float currentScale = 1f;

    /**
     * Unlike the edge-lit base this can be turned off, which draws children straight onto the
     * target canvas.
     */
    public boolean clipToLayer= true;

    public AnimationParams alphaFadeAnimation;

    public final ArrayList<ShapeChangeListener> shapeChangeListeners = new ArrayList<>();

    public Paint surfacePaint;

    public final AnimationParams idleAnimation = new AnimationParams(0, 1000000, new AlphaFadeCallback(this));

    public BaseSurfaceLightEffect(Context context) {
        this(context, 201, 1f);
    }

    public BaseSurfaceLightEffect(Context context, int effectId, float strength) {
        super(context);
        this.effectId = effectId;
        this.effectStrength = strength;
    }

    /**
     * Each call creates and attaches a new diffusion child; only the field is replaced, and the
     * previous child is not removed here.
     */
    public final void startDiffusion(AnimationParams.AnimationEndListener animationEndListener) {
        diffusionEffect = new DiffusionGradientPaint(context);
        diffusionEffect.setWidthScale(1);
        diffusionEffect.setHeightScale(1);
        diffusionEffect.preDraw = new SurfaceEffectCallback(this);
        addChild(diffusionEffect);
        DiffusionAnimationListener diffusionListener = new DiffusionAnimationListener(this, animationEndListener);
        diffusionEffect.addAnimations(this, diffusionListener);
    }

    public final void initSurface() {
        // Built with the blur radius in effect before updateSize runs, which is 0 on the first
        // call.
        surfaceNode = new RenderView.BlurNode(blurScale, surfaceBlurRadius);
        surfaceNode.preDraw = new AlphaFadeCallback(this);
        addChild(surfaceNode);

        surfaceShader = new BubbleShader(context, effectId, effectStrength);
        surfacePaint = new Paint();
        surfacePaint.setShader(surfaceShader);
        surfacePaintHolder = new RenderView.RectNode(surfacePaint);
        updateSize();
        surfaceNode.addChild(surfacePaintHolder);

        refreshCallback = new SurfaceEffectCallback(this);
        // RESTART with INFINITE repeats loops the idle animation until the effect is stopped.
        idleAnimation.repeatMode = ValueAnimator.RESTART;
        idleAnimation.repeatCount = ValueAnimator.INFINITE;
        addToGroup(2000, idleAnimation);
    }

    public final void updateSize() {
        if (surfaceShader != null) {
            // Once the shader exists the radius is fixed at 39, and surfaceBlur becomes 39 × 16 ×
            // 0.7 = 436.8.
            surfaceBlurRadius = 39f;
            surfaceBlur = 39f * blurScale * 0.7f;
        }
        // Before initSurface both fields are null, so an early call changes nothing.
        if (surfaceNode != null)
            surfaceNode.setBlurRadius(surfaceBlurRadius);
    }

    /**
     * Each call adds another pair of animations to groups 1001 and 1002 and replaces
     * alphaFadeAnimation.
     */
    public final void setupAnimations() {
        PathInterpolator interpolator = new PathInterpolator(0.33f, 0, 0.67f, 1f);
        addToGroup(1001, new AnimationParams(interpolator, new SurfaceEffectCallback(this)));

        // The start listener only logs, tagging the entry with this effect's name.
        AnimationParams.AnimationStartListener startListener = new AnimationParams.AnimationStartListener() {
            @Override
            public final void onStart() {
                HdrUtils.logDebug("BaseSurfaceLightEffect", "alpha exit anim start" + "; id:" + BaseSurfaceLightEffect.this.name);
            }
        };

        // A 1000-duration fade on a linear curve, driving both the alpha-fade and the surface
        // callbacks.
        alphaFadeAnimation = new AnimationParams(1000, new LinearInterpolator(), startListener,
                new AlphaFadeCallback(this),
                new SurfaceEffectCallback(this));
        addToGroup(1002, alphaFadeAnimation);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipToLayer) canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        super.draw(canvas);
        if (clipToLayer) canvas.restore();
    }

    /**
     * Stops the effect's animations delayMs after now, on the animation handler.
     */
    public final void releaseAfter(long delayMs) {
        // Even a delay of 0 defers stopEffect to a later handler message instead of running it
        // now.
        groups.dispatcher.handler.postDelayed(this::stopEffect, delayMs);
    }
}
