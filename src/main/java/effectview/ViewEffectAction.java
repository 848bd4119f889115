package effectview;

import android.view.View;

import app.device.HdrUtils;
import app.light.effect.ViewEffect;

import java.util.function.Consumer;

/**
 * Acts on the view of a ViewEffect once its paused ambient light has hidden. Mode 1 switches the
 * vibrancy that VibrancyApplier set on the view off again (effect 0); other modes do nothing.
 */
public final class ViewEffectAction implements Consumer<View> {
    public final ViewEffect viewEffect;
    public final int mode;

    public ViewEffectAction(ViewEffect viewEffect, int mode) {
        this.viewEffect = viewEffect;
        this.mode = mode;
    }

    @Override
    public final void accept(View view) {
        // Only mode 1 has a vibrancy setting to undo.
        if (mode != 1) {
            return;
        }
        // A failure is logged and not rethrown, so clearing never breaks the caller.
        try {
            // Effect 0 with all-zero arguments switches the vibrancy off.
            HdrUtils.invokeMethodInferTypes(view, "setVibrancyEffect", 0, 0, 0, 0);
            HdrUtils.logDebug("VibrancyUtils", "clear vibrancy effect; id:" + viewEffect.effectTag);
        } catch (Exception e) {
            HdrUtils.logError("VibrancyUtils", "clear vibrancy effect error = " + e);
        }
    }
}
