/*
 * Adds two parts over the base surface light: a one-shot particle emitter for a scan sparkle, and
 * an arc light drawn by a type-6 SurfaceShader inside its own blur node. Four animations are
 * registered with addToGroup: the 2300 ms scan in group 10000 and three arc animations in group
 * 3001. Their callbacks, and the layout listeners, are PanelSurfaceListener, PanelScanListener and
 * SmearParticleListener objects that get this instance (except SmearParticleListener) and an
 * index. The arc shader's shape is a base level plus five humps stored in humpParams as rows of x
 * positions, heights and sigmas. initHumps builds those rows once real path sizes exist, and
 * updateHumps moves the base level and one hump height with progress.
 */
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

public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final  Paint scanPaint;
    public final  ParticleEmitter scanParticleEmitter;
    /**
     * The emitter below sets maxCount to the same 150 as a literal.
     */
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

    public int pathWidth;
    public int pathHeight;

    public float[][] humpParams;
    public boolean humpsInitialized;

    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1);

        // The scan has no delay and runs scanDuration, 2300 ms. When it ends, the listener clears
        // scanActive and empties the emitter.
        AnimationParams scanParams = new AnimationParams(0, scanDuration, new PanelSurfaceListener(this, 0), new AnimationParams.AnimationEndListener() {
            @Override
            public final void onEnd() {
                PanelSurfaceLightEffect effect = PanelSurfaceLightEffect.this;
                effect.scanActive = false;
                ParticleEmitter emitter = effect.scanParticleEmitter;
                // maxCount 0 stops new particles. Resetting the clocks, the pending emission and
                // the particle list leaves the emitter in its start-up state.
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
        // The particle paint is HDR-enabled with a ratio of 1.1.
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

        // colorToFloats returns red, green, blue, alpha; #33FFFFFF gives alpha 0x33 / 255 = 0.2.
        float[] startColor = colorToFloats(Color.parseColor("#FFFFFFFF"));
        float[] endColor = colorToFloats(Color.parseColor("#33FFFFFF"));
        scanParticleEmitter.setStartColor(startColor[0],startColor[1],startColor[2],startColor[3],0,0,0,0);
        scanParticleEmitter.setEndColor(endColor[0],endColor[1],endColor[2],startColor[3],0,0,0);

        // The fade runs over the whole life, from its start (0) to its end (1).
        scanParticleEmitter.fadeOut = true;
        scanParticleEmitter.fadeRatio = 1.0f;

        scanParticleEmitter.visible = true;
        addChild(scanParticleEmitter);

        // The scan sits in group 10000; the arc animations below use group 3001.
        addToGroup(10000, scanParams);

        HdrUtils.logDebug("PanelSurfaceLightEffect","[initArcScanLight]");
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        // Type 6 is the same shader type the wave scan effect uses for its humps.
        arcShader = new SurfaceShader(this.context, 6);
        arcShader.setFloatUniform("downGradientFactor", 0.4f);

        // This runs before pathWidth and pathHeight are set, so the hump arrays are built from zero
        // sizes. The humpsInitialized flag stays false until real sizes are set, so a later call rebuilds them.
        initHumps();

        arcPaint.setShader(arcShader);
        arcLightDrawable = new RenderView.RoundRectNode(arcPaint);
        // Corner smoothing follows the base effect's useSmoothCorners setting.
        arcLightDrawable.useG2Draw = this.useSmoothCorners;

        arcScanner = new RenderView.BlurNode(4, 10);
        // The arc node becomes a child of the blur node, and only the blur node is added to this
        // effect.
        arcScanner.addChild(arcLightDrawable);
        addChild(arcScanner);

        // The arc node and the blur node each get a layout listener with a different index.
        arcLightDrawable.layoutListener = new PanelScanListener(this, 0);
        arcScanner.layoutListener = new PanelSurfaceListener(this, 1);
        SpringInterpolator interpolator1 = new SpringInterpolator(2.0f, 0.05f);
        // 400 ms delay and 2000 ms duration, with a spring of 2.0 and 0.05 (the wave effect passes
        // its duration in seconds and a bounce in that order).
        addToGroup(3001,new AnimationParams(
                400,
                2000,
                interpolator1,
                new PanelScanListener(this, 1),
                new PanelSurfaceListener(this, 2)
        ));

        SpringInterpolator interpolator2 = new SpringInterpolator(1.2f, 0.1f);
        // 150 ms delay, 1200 ms duration, spring of 1.2 and 0.1.
        addToGroup(3001,new AnimationParams(
                150,
                1200,
                interpolator2,
                new PanelScanListener(this, 2),
                new PanelSurfaceListener(this, 3)
        ));

        // No delay, 750 ms, linear; this one carries three listeners.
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
     * Unpacks a packed ARGB int. The & 0xFF mask drops the sign bits that >> spreads, so
     * 0x33FFFFFF gives a = 51 / 255 = 0.2 and r = g = b = 1.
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
            // The flag is worked out before the build, so a build made with a zero width or height
            // leaves it false and the next call builds again.
            this.humpsInitialized = this.pathWidth > 0 && this.pathHeight > 0;
            if (surfaceShader != null) {
                surfaceShader.setProgress(0.0f);
                // The base level starts at pathHeight, matching updateHumps at progress 0.
                float baseLevel = this.pathHeight * 1.0f;
                surfaceShader.setFloatUniform("uBaseLevel", baseLevel);
                surfaceShader.setFloatUniform("uSize", this.pathWidth, this.pathHeight);
                surfaceShader.setFloatUniform("uGradientFactor", 1.0f);
            }

            float[][] humps = new float[3][];
            int widthPx = this.pathWidth;
            float firstAnchor = widthPx * 0.2f;
            // min(1, r + 0.5) lies in [0.5, 1], so the first x falls between 0.1 and 0.2 of the
            // width; with width 1000 and r = 0.3 it is 200 × 0.8 = 160. The third x is anywhere in
            // [0, width), and the last two use + 0.6, giving factors in [0.6, 1].
            humps[0] = new float[]{
                    firstAnchor * Math.min(1.0f, ((float) Math.random()) + 0.5f),
                    (0.5f * widthPx) * Math.min(1.0f, ((float) Math.random()) + 0.5f),
                    widthPx * ((float) Math.random()),
                    (0.9f * widthPx) * Math.min(1.0f, ((float) Math.random()) + 0.6f),
                    widthPx * 1.0f * Math.min(1.0f, ((float) Math.random()) + 0.6f)
            };
            // Heights scale with pathHeight; with a height of 200 the row is -4, -10, -4, 4, 0.
            float negHeight = -this.pathHeight;
            float dip = 0.02f * negHeight;
            humps[1] = new float[]{
                    dip,
                    0.05f * negHeight,
                    dip,
                    0.02f * this.pathHeight,
                    negHeight * 0.0f
            };
            float width = this.pathWidth;
            float sigma = width * 0.2f;
            // With a width of 1000 the sigmas are 300, 200, 200, 50, 0.
            humps[2] = new float[]{
                    0.3f * width,
                    sigma,
                    sigma,
                    width * 0.05f,
                    width * 0.0f
            };
            this.humpParams = humps;
        }
    }

    /**
     * Needs humpParams, which the constructor's call to initHumps always sets.
     */
    public final void updateHumps(float progress) {
        SurfaceShader surfaceShader = this.arcShader;
        if (surfaceShader != null) {
            // As progress goes from 0 to 1, the base level moves from pathHeight to 0. Hump 2
            // shrinks to half its starting height.
            surfaceShader.setFloatUniform("uBaseLevel", (1.0f - progress) * this.pathHeight);
            float[][] humps = this.humpParams;
            float[] heights = humps[1];
            // Writes into the stored row, so the change lasts. With pathHeight 200 at progress 1
            // it gives 0.5 × -10 = -5.
            heights[1] = (1.0f - (0.5f * progress)) * ((-this.pathHeight) * 0.05f);
            surfaceShader.setFloatUniform("uHumpX", humps[0]);
            surfaceShader.setFloatUniform("uHumpHeight", heights);
            surfaceShader.setFloatUniform("uHumpSigma", this.humpParams[2]);
        }
    }

}
