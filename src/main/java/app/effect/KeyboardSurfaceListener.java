/*
 * Feeds the effect's input particle emitter with the time elapsed since its first update, and on
 * end resets the separate scan emitter so its next run starts empty.
 */
package app.effect;

import com.vivo.systemlighteffect.panellight.KeyboardSurfaceLightEffect;

import animation.AnimationParams.AnimationEndListener;
import animation.AnimationParams.AnimationUpdateListener;
import app.render.ParticleEmitter;

public final class KeyboardSurfaceListener implements AnimationUpdateListener, AnimationEndListener {
    public final KeyboardSurfaceLightEffect effect;

    @Override
    public final void onUpdate(float f) {
        long currentTimeMillis;
        KeyboardSurfaceLightEffect keyboardSurfaceLightEffect = this.effect;
        // Nothing happens until inputEmitter exists; lastTime is not touched before then.
        if (keyboardSurfaceLightEffect.inputEmitter != null) {
            currentTimeMillis = System.currentTimeMillis();
            // lastTime is set only while it is 0 and is not advanced here, so elapsed is the total
            // time since the first update, not a per-frame delta: 0, then 16, then 32 for frames
            // 16 ms apart.
            if (keyboardSurfaceLightEffect.lastTime == 0) {
                keyboardSurfaceLightEffect.lastTime = currentTimeMillis;
            }
            long elapsed = currentTimeMillis - keyboardSurfaceLightEffect.lastTime;
            keyboardSurfaceLightEffect.inputEmitter.update(elapsed);
        }
    }

    @Override
    public final void onEnd() {
        // The scan emitter is reset, not the input emitter that onUpdate drives. Its particles are
        // dropped and its clock starts over with the next update.
        ParticleEmitter particleEmitter = this.effect.scanEmitter;
        if (particleEmitter != null) {
            particleEmitter.time = 0;
            particleEmitter.lastTime = -1;
            particleEmitter.particles.clear();
            particleEmitter.pendingEmission = 0f;
        }
    }

    public KeyboardSurfaceListener(
            KeyboardSurfaceLightEffect keyboardSurfaceLightEffect) {
        this.effect = keyboardSurfaceLightEffect;
    }
}
