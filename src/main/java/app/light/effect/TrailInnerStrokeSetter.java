/*
 * Applies one float to a TrailInnerStrokeEffect. Mode 0 stores it as the corner radius and only
 * marks the bounds as changed. Any other mode stores it as the stroke width and updates the stroke
 * node at once.
 */
package app.light.effect;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class TrailInnerStrokeSetter implements Consumer {
    public final int mode;
    public final float value;

    public TrailInnerStrokeSetter(float value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        float value = this.value;
        TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) obj;
        switch (mode) {
            case 0:
                trailInnerStrokeEffect.cornerRadius = value;
                trailInnerStrokeEffect.boundsChanged = true;
                break;
            default:
                trailInnerStrokeEffect.strokeWidth = value;
                trailInnerStrokeEffect.updateStrokeNode();
                break;
        }
    }
}
