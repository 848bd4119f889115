/*
 * A RenderView draw node whose state is advanced by update and painted by onDraw. update ages,
 * moves and removes particles and calls emit for new ones; emit samples each particle's birth
 * point, velocity, size and colours from the public fields; onDraw blends colour by age. The
 * fields are read at each emit and draw, so a change affects only new particles or the next frame.
 * Nothing is emitted until start sets running, and the first update after start only sets the
 * clock.
 */
package app.render;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

import effect.shader.ParticleShader;

/**
 * Particle system drawn with one paint: particles leave the emitter at (emitterX, emitterY) within
 * emitRadius, fly in direction ± span / 2 degrees at minSpeed..maxSpeed px/s, accelerate by the
 * acceleration, and live lifetime ms while their colour runs from the start colour to the end
 * colour (each with a random variance). Time is given from outside through update(time in ms);
 * emission follows emissionRate particles per second, up to maxCount alive at once. A particle is a
 * unit circle scaled to its size; when the paint holds a ParticleShader, its alpha goes to the
 * shader's uAlpha, otherwise to the paint colour.
 */
public class ParticleEmitter extends RenderView.DrawNode {

    public static final float DEFAULT_SIZE = 4f;
    public static final int DEFAULT_LIFETIME = 1000;
    public static final int DEFAULT_EMISSION_RATE = 30;
    public static final float DEFAULT_SPEED = 30f;

    /**
     * Per-particle state. Position is in canvas px and velocity in px/s, and the colours are fixed
     * at birth with their variance already applied, so later colour changes on the emitter affect
     * only new particles.
     */
    public static final class Particle {
        public float x;
        public float y;
        public float vx;
        public float vy;
        public float size;
        public long bornTime;
        public final float[] startColor = new float[4];
        public final float[] endColor = new float[4];
    }

    public float emitterX;
    public float emitterY;
    /** Flight direction in degrees; 0 points right, 90 down. */
    public float direction;
    /** Spread around direction in degrees. */
    public float span = 360f;
    public float minSpeed = DEFAULT_SPEED;
    public float maxSpeed = DEFAULT_SPEED;
    /** Particles per second. */
    public float emissionRate = DEFAULT_EMISSION_RATE;
    /**
     * Radius in px of the birth circle around the emitter point. At 0, every particle is born on
     * the point itself, before the emitWidth/emitHeight spread is added.
     */
    public float emitRadius;
    /** 0 emits anywhere inside emitRadius, any other shape on its edge. */
    public int emitShape;
    /**
     * When false, emission stops once lifetime ms have passed since the clock started; live
     * particles still age out.
     */
    public boolean loop = true;
    /**
     * Lifetime in ms. It sets when update removes a particle, when a non-looping emitter stops,
     * and the denominator of the life fraction in onDraw.
     */
    public int lifetime = DEFAULT_LIFETIME;
    public boolean fadeOut;
    /** Last fraction of the life over which a particle fades out when fadeOut is set. */
    public float fadeRatio = 0.3f;
    public float minSize = DEFAULT_SIZE;
    public float maxSize = DEFAULT_SIZE;
    public float particleScale = 1f;
    /** 1 adds the particles to what is below them, any other mode draws them over it. */
    public int blendMode;
    /**
     * Cap on live particles; emission that falls due while at the cap is used up and lost, not
     * postponed.
     */
    public int maxCount = 100;
    public float accelerationX;
    public float accelerationY;
    /** r, g, b, a and their variances. */
    public final float[] startColor = {1f, 1f, 1f, 1f, 0f, 0f, 0f, 0f};
    /** r, g, b, a and the r, g, b variances. */
    public final float[] endColor = {1f, 1f, 1f, 0f, 0f, 0f, 0f};

    public boolean running;
    /**
     * Clock of the last update in ms; onDraw measures particle ages against it.
     */
    public long time;
    /**
     * -1 means there is no clock yet, so the next update only records its time.
     */
    public long lastTime = -1;
    /**
     * Time of the update that started the clock; only the non-loop stop reads it.
     */
    private long startTime;
    /**
     * Fractional particles owed: emissionRate times elapsed seconds accumulates here, and only
     * whole particles are emitted.
     */
    public float pendingEmission;
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final Random random = new Random();

    public ParticleEmitter(Paint paint) {
        super(paint);
    }

    public void setSizeRange(float min, float max) {
        minSize = min;
        maxSize = max;
    }

    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    public void setAcceleration(float x, float y) {
        accelerationX = x;
        accelerationY = y;
    }

    public void setOrigin(float x, float y) {
        emitterX = x;
        emitterY = y;
    }

    public void setStartColor(float r, float g, float b, float a, float varR, float varG, float varB, float varA) {
        startColor[0] = r;
        startColor[1] = g;
        startColor[2] = b;
        startColor[3] = a;
        startColor[4] = varR;
        startColor[5] = varG;
        startColor[6] = varB;
        startColor[7] = varA;
    }

    public void setEndColor(float r, float g, float b, float a, float varR, float varG, float varB) {
        endColor[0] = r;
        endColor[1] = g;
        endColor[2] = b;
        endColor[3] = a;
        endColor[4] = varR;
        endColor[5] = varG;
        endColor[6] = varB;
    }

    /**
     * Each init method resets one group of settings to its defaults.
     */
    public void initSize() {
        minSize = DEFAULT_SIZE;
        maxSize = DEFAULT_SIZE;
    }

    public void initSizeVariance() {
        // Keeps minSize and removes the size spread by making maxSize equal to it.
        maxSize = minSize;
    }

    public void initScale() {
        particleScale = 1f;
    }

    public void initColor() {
        // Resets the base colours to opaque white fading to transparent white, keeping the current
        // variances.
        setStartColor(1f, 1f, 1f, 1f, startColor[4], startColor[5], startColor[6], startColor[7]);
        setEndColor(1f, 1f, 1f, 0f, endColor[4], endColor[5], endColor[6]);
    }

    public void initColorVariance() {
        // Keeps the base colours and zeroes every variance, so each new particle gets exactly the
        // base colours.
        setStartColor(startColor[0], startColor[1], startColor[2], startColor[3], 0f, 0f, 0f, 0f);
        setEndColor(endColor[0], endColor[1], endColor[2], endColor[3], 0f, 0f, 0f);
    }

    public void initEmission() {
        emissionRate = DEFAULT_EMISSION_RATE;
        emitRadius = 0f;
        emitShape = 0;
    }

    public void initLifetime() {
        lifetime = DEFAULT_LIFETIME;
    }

    public void initLifetimeVariance() {
        // Resets the fade settings that onDraw reads: no fade, ratio 0.3.
        fadeOut = false;
        fadeRatio = 0.3f;
    }

    public void initDirection() {
        direction = 0f;
        span = 360f;
    }

    public void initRotation() {
        rotation = 0f;
    }

    /**
     * Starts emitting from a clean state; the clock restarts with the next update.
     */
    public void start() {
        running = true;
        // Clearing particles and pendingEmission drops any old burst. With lastTime at -1, the
        // next update only sets the clock, so nothing is emitted for the gap since the last run.
        particles.clear();
        pendingEmission = 0f;
        lastTime = -1;
        time = 0;
    }

    /**
     * Moves the emitter's clock to time (ms): emits what the elapsed time calls for, moves the
     * particles and drops the ones that outlived lifetime. A clock that goes back starts over.
     */
    public void update(long time) {
        // On the first call, or when the clock goes backwards, the clock restarts here with no
        // emission or motion. Going backwards also clears the particles, since their birth times
        // belong to the old clock; running is left as it is.
        if (lastTime < 0 || time < lastTime) {
            if (time < lastTime) {
                particles.clear();
            }
            startTime = time;
            lastTime = time;
            this.time = time;
            return;
        }
        // Elapsed seconds; for example, 16 ms gives dt 0.016.
        float dt = (time - lastTime) / 1000f;
        lastTime = time;
        this.time = time;
        // The loop runs backwards so remove(i) does not skip the next particle. A dead particle is
        // removed before it moves; for the others, velocity is updated first and position then
        // moves with the new velocity.
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            if (time - p.bornTime >= lifetime) {
                particles.remove(i);
                continue;
            }
            p.vx += accelerationX * dt;
            p.vy += accelerationY * dt;
            p.x += p.vx * dt;
            p.y += p.vy * dt;
        }
        if (running) {
            // Example: emissionRate 30 and dt 0.05 add 1.5, so one particle is emitted and 0.5
            // carries over. Particles born here are not moved until the next update.
            pendingEmission += emissionRate * dt;
            while (pendingEmission >= 1f) {
                pendingEmission -= 1f;
                // At maxCount the owed particle is still subtracted, so a full system drops those
                // emissions instead of catching up later.
                if (particles.size() < maxCount) {
                    particles.add(emit(time));
                }
            }
            // With loop off, emission stops one lifetime after the clock started, counted from
            // startTime and not from the start call.
            if (!loop && time - startTime >= lifetime) {
                running = false;
            }
        }
    }

    public Particle emit(long now) {
        Particle p = new Particle();
        // Taking the square root of a uniform number spreads births evenly over the disc's area
        // instead of crowding the centre. Any other emitShape uses the full radius, so births lie
        // on the circle.
        float r = emitShape == 0 ? emitRadius * (float) Math.sqrt(random.nextFloat()) : emitRadius;
        double at = random.nextFloat() * Math.PI * 2;
        p.x = emitterX + (float) (Math.cos(at) * r);
        p.y = emitterY + (float) (Math.sin(at) * r);
        // The angle lies within direction ± span/2; for example, direction 90 and span 60 give
        // 60..120 degrees, a downward cone.
        double angle = Math.toRadians(direction + (random.nextFloat() - 0.5f) * span);
        // Uniform between minSpeed and maxSpeed, so equal bounds give a fixed speed; size is drawn
        // the same way below.
        float speed = minSpeed + (maxSpeed - minSpeed) * random.nextFloat();
        p.vx = (float) (Math.cos(angle) * speed);
        p.vy = (float) (Math.sin(angle) * speed);
        p.size = minSize + (maxSize - minSize) * random.nextFloat();
        // An emission area spreads the birth point over a width x height box centred on it.
        p.x += (random.nextFloat() - 0.5f) * emitWidth;
        p.y += (random.nextFloat() - 0.5f) * emitHeight;
        p.bornTime = now;
        // Each channel gets base ± variance, clamped to 0..1: base 0.8 with variance 0.3 lands in
        // 0.5..1. End alpha has no variance slot, so it stays at endColor[3].
        for (int i = 0; i < 4; i++) {
            float var = startColor[4 + i];
            p.startColor[i] = clamp(startColor[i] + (random.nextFloat() * 2f - 1f) * var);
            float endVar = i < 3 ? endColor[4 + i] : 0f;
            p.endColor[i] = clamp(endColor[i] + (random.nextFloat() * 2f - 1f) * endVar);
        }
        // The alpha factor is applied after clamping, so with minAlpha 0.5 and maxAlpha 1 a start
        // alpha of 1 becomes 0.5..1.
        p.startColor[3] *= minAlpha + (maxAlpha - minAlpha) * random.nextFloat();
        return p;
    }

    public static float clamp(float v) {
        return Math.min(1f, Math.max(0f, v));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a paint or any particles, the method returns before touching the paint.
        if (paint == null || particles.isEmpty()) {
            return;
        }
        // blendMode 1 maps to PLUS, so overlapping particles add up; any other value draws with
        // SRC_OVER.
        paint.setBlendMode(blendMode == 1 ? BlendMode.PLUS : BlendMode.SRC_OVER);
        ParticleShader shader = paint.getShader() instanceof ParticleShader ? (ParticleShader) paint.getShader() : null;
        // The paint's own alpha scales particle alpha in the plain path and is restored at the
        // end, because the loop overwrites it.
        int paintAlpha = paint.getAlpha();
        for (Particle p : particles) {
            // Age as a fraction of lifetime, clamped to 0..1; colours blend linearly from start to
            // end by it. Half way, start alpha 1 and end alpha 0 give 0.5.
            float lifeFraction = Math.min(1f, Math.max(0f, (time - p.bornTime) / (float) lifetime));
            float r = p.startColor[0] + (p.endColor[0] - p.startColor[0]) * lifeFraction;
            float g = p.startColor[1] + (p.endColor[1] - p.startColor[1]) * lifeFraction;
            float b = p.startColor[2] + (p.endColor[2] - p.startColor[2]) * lifeFraction;
            float a = p.startColor[3] + (p.endColor[3] - p.startColor[3]) * lifeFraction;
            // Extra fade over the last fadeRatio of the life: with fadeRatio 0.3 at fraction 0.85,
            // alpha is multiplied by 0.15 / 0.3 = 0.5, reaching 0 at the end.
            if (fadeOut && fadeRatio > 0f && lifeFraction > 1f - fadeRatio) {
                a *= (1f - lifeFraction) / fadeRatio;
            }
            float radius = p.size * particleScale;
            // Particles with no size or no alpha are skipped, so a non-positive alpha never
            // reaches the paint or the shader.
            if (radius <= 0f || a <= 0f) {
                continue;
            }
            int rgb = Color.rgb(r, g, b);
            // With a ParticleShader, the canvas is moved and scaled so a unit circle covers the
            // particle. Colour is applied through a MODULATE filter and alpha through the shader;
            // save and restore keep each transform from reaching the next particle.
            if (shader != null) {
                shader.setAlpha(a);
                shader.setIntensity(1f);
                paint.setColorFilter(new BlendModeColorFilter(rgb, BlendMode.MODULATE));
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.scale(radius, radius);
                canvas.drawCircle(0f, 0f, 1f, paint);
                canvas.restore();
            } else {
                paint.setColor(rgb);
                // Paint alpha runs 0..255, so a at 0.5 with paint alpha 200 draws at 100.
                paint.setAlpha((int) (a * paintAlpha));
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }
        // Puts back the saved alpha and clears the filter set in the shader path.
        paint.setAlpha(paintAlpha);
        paint.setColorFilter(null);
    }

    @Override
    public String getTraceName() {
        return "drawParticleEmitter";
    }

    /** Width and height of the box the particles are born in, around the emitter point. */
    public float emitWidth;
    public float emitHeight;
    /** Each particle's alpha is scaled by a random factor in minAlpha..maxAlpha. */
    public float minAlpha = 1f;
    public float maxAlpha = 1f;

    /**
     * Sets the range of the random alpha factor that emit applies; equal values give a fixed
     * factor.
     */
    public void setAlphaRange(float min, float max) {
        minAlpha = min;
        maxAlpha = max;
    }
}
