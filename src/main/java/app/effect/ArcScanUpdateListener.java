/*
 * Drives an arc scan frame by frame: it marks the arc as moving on the first frame, widens the
 * ring, and pushes the radii, brightness, time and HDR ratio into the effect's shader.
 */
package app.effect;

import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;

import animation.AnimationParams.AnimationUpdateListener;

public final class ArcScanUpdateListener
        implements AnimationUpdateListener {
    public final ArcScanLightEffect effect;

    @Override
    public final void onUpdate(float f) {
        ArcScanLightEffect arcScanLightEffect = this.effect;
        arcScanLightEffect.getClass();
        // f is 0 only on the first frame, so the move flag is set once per run.
        if (f == 0.0f) {
            ArcScanLightEffect.setArcMove(arcScanLightEffect, true);
        }
        // These grow by a fixed step per call, not by f, so the spread depends on the frame count;
        // the outer edge moves twice as fast as the inner one.
        arcScanLightEffect.arcPosition += 0.01f;
        arcScanLightEffect.arcOffset += 0.005f;
        arcScanLightEffect.arcShader.setFloatUniform("outerRadius", arcScanLightEffect.outerRadius + arcScanLightEffect.arcPosition);
        arcScanLightEffect.arcShader.setFloatUniform("insideRadius", arcScanLightEffect.insideRadius + arcScanLightEffect.arcOffset);
        arcScanLightEffect.arcShader.setFloatUniform("brightness", arcScanLightEffect.brightness - f);
        arcScanLightEffect.arcShader.setFloatUniform("iTime", f);
        // HDR ratio falls from 6.0 at f=0 to 1.0 at f=1, e.g. 3.5 at f=0.5.
        ArcScanLightEffect.switchHdrInfo(arcScanLightEffect, true, 6.0f - f * 5.0f);
    }

    public ArcScanUpdateListener(ArcScanLightEffect arcScanLightEffect) {
        this.effect = arcScanLightEffect;
    }
}
