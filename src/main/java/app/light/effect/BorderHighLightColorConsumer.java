/*
 * Applies day or night colouring to a border highlight effect, where enabled means night. Mode 0
 * casts its argument to BorderHighLightEffect, sets one of two fixed sets of three sweep colours,
 * and passes the flag to a BorderGradientNode light node. Any other mode casts to
 * TrailInnerStrokeEffect and sets its night flag and the alpha of indexes 0 and 1.
 */
package app.light.effect;

import app.border.BorderGradientNode;
import app.render.RenderView;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

// Mode 0 applies to a BorderHighLightEffect, any other mode to a TrailInnerStrokeEffect
public final class BorderHighLightColorConsumer implements Consumer {
    public final int mode;
    public final boolean enabled;

    public BorderHighLightColorConsumer(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object o) {
        int mode = this.mode;
        boolean enabled = this.enabled;
        switch (mode) {
            case 0: {
                // Passing an object whose type does not match the mode throws ClassCastException
                // here or in the default branch.
                BorderHighLightEffect effect3 = (BorderHighLightEffect) o;
                if (enabled) {
                    effect3.setSweepColors(956301311, 771751935, 452984831);
                } else {
                    effect3.setSweepColors(1442840575, 905969663, 218103807);
                }
                RenderView.DrawNode layer = effect3.mLightNode;
                // A light node of any other type gets the sweep colours but no night-mode flag.
                if (layer instanceof BorderGradientNode) {
                    ((BorderGradientNode) layer).setNightMode(enabled);
                }
                return;
            }
            default: {
                TrailInnerStrokeEffect effect2 = (TrailInnerStrokeEffect) o;
                effect2.nightMode = enabled;
                // Enabled gives alphas 0.12 for index 0 and 0.09 for index 1; disabled gives 0.51
                // and 0.1.
                effect2.setAlpha(enabled ? 0.12f : 0.51f, 0);
                effect2.setAlpha(enabled ? 0.09f : 0.1f, 1);
                return;
            }
        }
    }
}
