/*
 * Applies one flag to a border highlight effect, chosen by mode. Mode 0 casts to
 * TrailInnerStrokeEffect and sets its night flag and the alphas of indexes 0 and 1, with the same
 * values as BorderHighLightColorConsumer's non-zero mode. Mode 1 casts to BorderHighLightEffect
 * and changes nothing. Any other mode sets that effect's clip-path flag.
 */
package app.light.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

// Mode 0 applies to a TrailInnerStrokeEffect, other modes to a BorderHighLightEffect
public final class BorderHighLightModeConsumer implements Consumer {
    public final int mode;
    public final boolean enabled;

    public BorderHighLightModeConsumer(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object o) {
        BorderHighLightEffect effect2;
        int mode = this.mode;
        boolean enabled = this.enabled;
        switch (mode) {
            case 0: {
                TrailInnerStrokeEffect effect3 = (TrailInnerStrokeEffect) o;
                effect3.nightMode = enabled;
                // Enabled gives 0.12 and 0.09; disabled gives 0.51 and 0.1.
                effect3.setAlpha(enabled ? 0.12f : 0.51f, 0);
                effect3.setAlpha(enabled ? 0.09f : 0.1f, 1);
                return;
            }
            case 1:
                // only checks the type
                effect2 = (BorderHighLightEffect) o;
                return;
            default:
                // Any mode other than 0 and 1 sets only the clip-path flag.
                effect2 = (BorderHighLightEffect) o;
                // ViewEffect.setBorderHighLightOpenClipPath reaches this branch with mode 2 and
                // enabled true.
                effect2.mIsClipPathEnable = enabled;
                return;
        }
    }
}
