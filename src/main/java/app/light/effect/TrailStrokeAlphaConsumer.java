/*
 * Sets trail index 0 of a TrailInnerStrokeEffect to alpha 50 out of 255, about 0.196; both values
 * are fixed constant fields.
 */
package app.light.effect;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class TrailStrokeAlphaConsumer implements Consumer {

    public final int alpha = 50;

    public final int trailIndex = 0;

    @Override
    public final void accept(Object effect) {
        ((TrailInnerStrokeEffect) effect).setAlpha(this.alpha / 255.0f, this.trailIndex);
    }
}
