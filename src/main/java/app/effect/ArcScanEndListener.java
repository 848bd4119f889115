/*
 * Ends an arc scan by clearing the effect's arc-move flag and turning its HDR info off at ratio
 * 1.0, the value ArcScanUpdateListener reaches at the last frame.
 */
package app.effect;

import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;

import animation.AnimationParams.AnimationEndListener;

public final class ArcScanEndListener
        implements AnimationEndListener {
    public final ArcScanLightEffect effect;

    @Override
    public final void onEnd() {
        ArcScanLightEffect arcScanLightEffect = this.effect;
        arcScanLightEffect.getClass();
        ArcScanLightEffect.setArcMove(arcScanLightEffect, false);
        ArcScanLightEffect.switchHdrInfo(arcScanLightEffect, false, 1.0f);
    }

    public ArcScanEndListener(ArcScanLightEffect arcScanLightEffect) {
        this.effect = arcScanLightEffect;
    }
}
