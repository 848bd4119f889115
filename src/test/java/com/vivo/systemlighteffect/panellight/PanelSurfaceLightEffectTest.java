/*
 * Checks PanelSurfaceLightEffect's layout math and how a PanelScanListener's progress turns the
 * particle scan on and off. layout sets the path size, which sizes the arc drawable and places the
 * emitter. onUpdate feeds progress to the effect, and once the scan front passes the bottom the
 * emitter gets the particle count. The end listener of particle group 10000 stops the scan again.
 * Native graphics mode gives the drawables real painting classes.
 */
package com.vivo.systemlighteffect.panellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.effect.PanelScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The panel scan: sizes follow layout, the particles start once the front passes the bottom. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelSurfaceLightEffectTest {

    @Test
    public void layoutSizesTheArcAndCentresTheEmitterAlongTheTop() {
        PanelSurfaceLightEffect effect = new PanelSurfaceLightEffect(RuntimeEnvironment.getApplication());
        effect.cornerRadius = 12f;
        // A 400 by 100 panel at offset 0, 0.
        effect.layout(400, 100, 0, 0);
        assertEquals(400, effect.pathWidth);
        assertEquals(100, effect.pathHeight);
        assertEquals(400f, effect.arcLightDrawable.width, 0f);
        assertEquals(12f, effect.arcLightDrawable.rx, 0f);
        // x is the middle of the width, 400 / 2 = 200; y sits 5 below the top.
        assertEquals(200f, effect.scanParticleEmitter.emitterX, 0f);
        assertEquals(5f, effect.scanParticleEmitter.emitterY, 0f);
    }

    @Test
    public void particlesStartOnlyWhenTheScanFrontReachesTheBottomAndEndClearsThem() {
        PanelSurfaceLightEffect effect = new PanelSurfaceLightEffect(RuntimeEnvironment.getApplication());
        effect.layout(400, 100, 0, 0);
        PanelScanListener sweep = new PanelScanListener(effect, 0);

        // 100 * 0.5 * 1.15 - 0.25 is short of 100.
        sweep.onUpdate(0.5f);
        // With a height of 100 the front reaches 57.25, so the scan stays off.
        assertFalse(effect.scanActive);
        // The second hump shrinks with progress: (1 - 0.25) * (-100 * 0.05).
        assertEquals(-3.75f, effect.humpParams[1][1], 1e-4f);

        // Zeroing maxCount first means the later equality can only hold if this update set it.
        effect.scanParticleEmitter.maxCount = 0;
        // 100 * 0.9 * 1.15 - 0.25 = 103.25, past the bottom at 100, so the scan switches on.
        sweep.onUpdate(0.9f);
        assertTrue(effect.scanActive);
        assertEquals(effect.particleCount, effect.scanParticleEmitter.maxCount);

        // The particle group's end stops the scan and empties the emitter.
        effect.groups.groups.get(10000).animations.get(0).endListener.onEnd();
        assertFalse(effect.scanActive);
        assertEquals(0, effect.scanParticleEmitter.maxCount);
        assertTrue(effect.scanParticleEmitter.particles.isEmpty());
    }
}
