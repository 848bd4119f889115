/*
 * Stops a stored canvas effect and detaches it from the view passed to accept, using the effect's
 * own attachPosition. Mode 0 expects a BorderHighLightEffect, mode 1 a BaseInnerLightEffect and
 * any other value a BaseJalneTorEffect. The casts only check the type, since all three branches
 * then make the same two calls.
 */
package app.light.effect;

import android.view.View;

import app.canvas.BaseCanvasEffect;
import app.canvas.EffectAttacher;
import com.vivo.systemlighteffect.base.BaseJalneTorEffect;
import com.vivo.systemlighteffect.base.BaseInnerLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class LightEffectViewBinder implements Consumer {
    public final int mode;
    public final BaseCanvasEffect effect;

    /**
     * The effect is bound at construction, so one instance detaches that effect from whichever
     * view it is applied to.
     */
    public LightEffectViewBinder(BaseCanvasEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        BaseCanvasEffect baseCanvasEffect = this.effect;
        switch (mode) {
            case 0:
                // An effect that does not match the mode throws ClassCastException before anything
                // is stopped.
                BaseCanvasEffect borderHighLightEffect = (BorderHighLightEffect) baseCanvasEffect;
                View view = (View) obj;
                borderHighLightEffect.stopEffect();
                EffectAttacher.detach(borderHighLightEffect.attachPosition, view);
                break;
            case 1:
                BaseCanvasEffect baseInnerLightEffect = (BaseInnerLightEffect) baseCanvasEffect;
                View view2 = (View) obj;
                baseInnerLightEffect.stopEffect();
                EffectAttacher.detach(baseInnerLightEffect.attachPosition, view2);
                break;
            default:
                BaseCanvasEffect baseJalneTorEffect = (BaseJalneTorEffect) baseCanvasEffect;
                View view3 = (View) obj;
                baseJalneTorEffect.stopEffect();
                EffectAttacher.detach(baseJalneTorEffect.attachPosition, view3);
                break;
        }
    }
}
