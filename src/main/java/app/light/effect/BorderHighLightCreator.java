/*
 * Lazily creates a BorderHighLightEffect for a view, only when border light is supported and no
 * effect is recorded yet on the ViewEffect. The new effect is attached with the ViewEffect's clip
 * type, named after its tag and kept through a weak reference. It is then passed to applyToView
 * wrapped in a WeakEffectConsumer.
 */
package app.light.effect;

import android.content.Context;
import android.view.View;

import app.canvas.EffectAttacher;
import app.config.DeviceFeatures;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class BorderHighLightCreator implements Consumer {
    public final ViewEffect viewEffect;
    public final Context context;
    public final boolean edgeUpdating;

    public BorderHighLightCreator(ViewEffect viewEffect, Context context, boolean edgeUpdating) {
        this.viewEffect = viewEffect;
        this.context = context;
        this.edgeUpdating = edgeUpdating;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        ViewEffect viewEffect = this.viewEffect;
        // The null check on borderHighLightRef makes repeated calls a no-op once an effect has
        // been created.
        if (viewEffect.borderHighLightRef == null && DeviceFeatures.isBorderLightSupported()) {
            BorderHighLightEffect borderHighLightEffect = new BorderHighLightEffect(this.context);
            EffectAttacher.attach(view, borderHighLightEffect, viewEffect.clipType);
            borderHighLightEffect.setName(viewEffect.effectTag + "#BorderHighLightEffect");
            viewEffect.borderHighLightRef = new WeakReference<>(borderHighLightEffect);
            viewEffect.applyToView(new WeakEffectConsumer(viewEffect, borderHighLightEffect));
            // edgeUpdating is true when BorderHighLightDispatcher forced version 2 down to 1;
            // EdgeHighLightInitializer reads mIsEdgeUpdate and builds no inner-light node when it
            // is set.
            borderHighLightEffect.mIsEdgeUpdate = this.edgeUpdating;
        }
    }
}
