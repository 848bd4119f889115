package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.PanelScanListener;
import app.effect.PanelSurfaceListener;
import app.effect.SmearParticleListener;
import app.render.ParticleEmitter;
import app.render.RenderView;
import effect.shader.ParticleShader;
import effect.shader.SurfaceShader;
import app.spring.interpolator.SpringInterpolator;

/**
 * Panel effect made of three parts: a particle scan, a blurred arc light whose wave humps come
 * from humpParams, and spring-driven animation groups.
 */
public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final  Paint scanPaint;
    public final  ParticleEmitter scanParticleEmitter;
    public final int particleCount = 150;
    public final float gradientRatio = 0.4f;
    public final float fadeRatio = 0.3f;
    public final float highlightRatio = 0.7f;
    public final int scanDuration = 2300;
    public final float scanDistance = 50.0f;
    public boolean scanActive = false;

    public final SurfaceShader arcShader;
    public final Paint arcPaint;

    public final RenderView.RoundRectNode arcLightDrawable;

    public final RenderView.BlurNode arcScanner;

    public int width2;
    public int height2;

    public float[][] humpParams;
    public boolean humpsInitialized;

    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1);

        AnimationParams scanParams = new AnimationParams(0, scanDuration, new PanelSurfaceListener(this, 0), new AnimationParams.AnimationEndListener() {
            @Override
            public final void onEnd() {
                PanelSurfaceLightEffect effect = PanelSurfaceLightEffect.this;
                effect.scanActive = false;
                ParticleEmitter emitter = effect.scanParticleEmitter;
                emitter.maxCount = 0;
                emitter.time = 0L;
                emitter.lastTime = -1L;
                emitter.particles.clear();
                emitter.pendingEmission = 0f;
            }
        });
        initSurface();
        setupAnimations();
        HdrUtils.logDebug("PanelSurfaceLightEffect","addScanParticleEmitter");
        ParticleShader particleShader = new ParticleShader(this.context, 1);
        particleShader.setStrength(1);

        scanPaint = new Paint();
        // HDR is enabled on the particle paint with a 1.1 factor before the shader is attached.
        HdrUtils.setPaintHdrInfo(scanPaint,true,1.1f);
        scanPaint.setShader(particleShader);
        scanParticleEmitter = new ParticleEmitter(scanPaint);
        scanParticleEmitter.maxAlpha = 0.8f;
        scanParticleEmitter.loop = false;
        scanParticleEmitter.maxCount = 150;
        scanParticleEmitter.lifetime = 2000;
        // One particle per frame at the effects' 60 fps.
        scanParticleEmitter.emissionRate = 1 * 60;
        scanParticleEmitter.minSize = 1.0f;
        // minSize is larger than maxSize, and the values are kept as they stand.
        scanParticleEmitter.maxSize = 0.5f;
        scanParticleEmitter.span = 60.0f;
        scanParticleEmitter.emitShape = 1;
        scanParticleEmitter.setSpeedRange(3, 1);
        scanParticleEmitter.running = true;
        scanParticleEmitter.start();
        scanParticleEmitter.setAlphaRange(0.5f, 1);

        // colorToFloats returns values in r, g, b, a order. For #33FFFFFF the alpha is 0x33/255 =
        // 0.2.
        float[] startColor = colorToFloats(Color.parseColor("#FFFFFFFF"));
        float[] endColor = colorToFloats(Color.parseColor("#33FFFFFF"));
        scanParticleEmitter.setStartColor(startColor[0],startColor[1],startColor[2],startColor[3],0,0,0,0);
        // The end color reuses the start color's alpha, which is 1.0, not endColor[3].
        scanParticleEmitter.setEndColor(endColor[0],endColor[1],endColor[2],startColor[3],0,0,0);

        // The fade runs over the whole life, from its start (0) to its end (1).
        scanParticleEmitter.fadeOut = true;
        scanParticleEmitter.fadeRatio = 1.0f;

        scanParticleEmitter.visible = true;
        addChild(scanParticleEmitter);

        addToGroup(10000, scanParams);

        HdrUtils.logDebug("PanelSurfaceLightEffect","[initArcScanLight]");
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        arcShader = new SurfaceShader(this.context, 6);
        arcShader.setFloatUniform("downGradientFactor", 0.4f);

        // This runs before width2 and height2 are set, so the hump arrays are built from zero
        // sizes. The humpsInitialized flag stays false until real sizes are set, so a later call rebuilds them.
        initHumps();

        arcPaint.setShader(arcShader);
        arcLightDrawable = new RenderView.RoundRectNode(arcPaint);
        // Rounded-rect drawing follows the base class's smooth-corner setting.
        arcLightDrawable.useG2Draw = this.useSmoothCorners;

        arcScanner = new RenderView.BlurNode(4, 10);
        arcScanner.addChild(arcLightDrawable);
        addChild(arcScanner);

        arcLightDrawable.layoutListener = new PanelScanListener(this, 0);
        arcScanner.layoutListener = new PanelSurfaceListener(this, 1);
        SpringInterpolator interpolator1 = new SpringInterpolator(2.0f, 0.05f);
        // The first argument of these AnimationParams is a start delay in ms. The three arc
        // animations begin at 400, 150 and 0 ms.
        addToGroup(3001,new AnimationParams(
                400,
                2000,
                interpolator1,
                new PanelScanListener(this, 1),
                new PanelSurfaceListener(this, 2)
        ));

        SpringInterpolator interpolator2 = new SpringInterpolator(1.2f, 0.1f);
        addToGroup(3001,new AnimationParams(
                150,
                1200,
                interpolator2,
                new PanelScanListener(this, 2),
                new PanelSurfaceListener(this, 3)
        ));

        addToGroup(3001,new AnimationParams(
                0,
                750,
                new LinearInterpolator(),
                new SmearParticleListener(0),
                new PanelSurfaceListener(this, 4),
                new PanelScanListener(this, 3)
        ));
    }

    /**
     * Unpacks ARGB to floats in 0..1. For example 0xFF808080 gives r = g = b = 128/255 ≈ 0.502 and
     * a = 1.
     */
    public static float[] colorToFloats(int color) {
        float a = ((color >> 24) & 0xFF) / 255f;
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b  = (color & 0xFF) / 255f;
        return new float[]{r, g, b,a};
    }

    public final void initHumps() {
        SurfaceShader surfaceShader = this.arcShader;
        // Runs until a build with non-zero sizes; later calls return without touching the shader or the arrays.
        if (!this.humpsInitialized) {
            this.humpsInitialized = this.width2 > 0 && this.height2 > 0;
            if (surfaceShader != null) {
                surfaceShader.setProgress(0.0f);
                float f = this.height2 * 1.0f;
                surfaceShader.setFloatUniform("uBaseLevel", f);
                surfaceShader.setFloatUniform("uSize", this.width2, this.height2);
                surfaceShader.setFloatUniform("uGradientFactor", 1.0f);
            }

            // humpParams rows are hump x positions, heights and sigmas, five values each, sent to
            // the uHumpX, uHumpHeight and uHumpSigma uniforms.
            float[][] fArr = new float[3][];
            int i = this.width2;
            float f2 = i * 0.2f;
            // The x positions are randomized at 50–100% of their anchor (60–100% for the last
            // two). The middle one falls anywhere in 0..width.
            fArr[0] = new float[]{
                    f2 * Math.min(1.0f, ((float) Math.random()) + 0.5f),
                    (0.5f * i) * Math.min(1.0f, ((float) Math.random()) + 0.5f),
                    i * ((float) Math.random()),
                    (0.9f * i) * Math.min(1.0f, ((float) Math.random()) + 0.6f),
                    i * 1.0f * Math.min(1.0f, ((float) Math.random()) + 0.6f)
            };
            // Negative heights raise a hump upward. The 0.02*height entry bulges the other way,
            // and the last entry is 0.
            float f3 = -this.height2;
            float f4 = 0.02f * f3;
            fArr[1] = new float[]{
                    f4,
                    0.05f * f3,
                    f4,
                    0.02f * this.height2,
                    f3 * 0.0f
            };
            float f5 = this.width2;
            float f6 = f5 * 0.2f;
            fArr[2] = new float[]{
                    0.3f * f5,
                    f6,
                    f6,
                    f5 * 0.05f,
                    f5 * 0.0f
            };
            this.humpParams = fArr;
        }
    }

    public final void updateHumps(float f) {
        SurfaceShader surfaceShader = this.arcShader;
        if (surfaceShader != null) {
            // As progress f goes from 0 to 1, the base level moves from height2 to 0. Hump 2
            // shrinks to half its starting height.
            surfaceShader.setFloatUniform("uBaseLevel", (1.0f - f) * this.height2);
            float[][] fArr = this.humpParams;
            // The height row array is changed in place, so each call overwrites the previous
            // value.
            float[] fArr2 = fArr[1];
            fArr2[1] = (1.0f - (0.5f * f)) * ((-this.height2) * 0.05f);
            SurfaceShader surfaceShader2 = this.arcShader;
            surfaceShader2.setFloatUniform("uHumpX", fArr[0]);
            surfaceShader2.setFloatUniform("uHumpHeight", fArr2);
            surfaceShader2.setFloatUniform("uHumpSigma", this.humpParams[2]);
        }
    }

}
