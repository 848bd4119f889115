/*
 * Creates an AmbientLightEffect for a view and attaches it at most once per ViewEffect, keeping
 * only a weak reference to it. It does nothing when a reference is already set. It attaches only
 * when the system setting realtime_blur_state is 1; otherwise it logs and leaves ambientLightRef
 * null, so a later call can try again.
 */
package app.light.effect;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import app.canvas.EffectAttacher;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AmbientLightAttachConsumer implements Consumer<View> {
    public final ViewEffect viewEffect;
    public final boolean clipToBounds;

    public AmbientLightAttachConsumer(ViewEffect viewEffect) {
        this.viewEffect = viewEffect;
        this.clipToBounds = false;
    }

    @Override
    public final void accept(View view) {
        ViewEffect viewEffect = this.viewEffect;

        // Any non-null reference counts as attached, whether or not its effect is still reachable.
        if (viewEffect.ambientLightRef != null) {
            return;
        }

        Context context = view.getContext();
        if (context != null && Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) == 1) {
            AmbientLightEffect effect = new AmbientLightEffect(view.getContext());
            // The ViewEffect's blurType is read at this moment, so it must be set before this
            // consumer runs.
            EffectAttacher.attach(view, effect, viewEffect.blurType);
            // clipToBounds is always false, because the constructor sets it and the field is
            // final, so this call turns clipping off on the view.
            HdrUtils.invokeMethod(view, "setClipToBounds", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(clipToBounds)});
            effect.setName(this.viewEffect.effectTag + "#AmbientLightEffect");
            viewEffect.ambientLightRef = new WeakReference<>(effect);
            return;
        }

        HdrUtils.logDebug("ViewEffect", "addAmbientLight: 当前环境不支持环境光 id:" + viewEffect.effectTag);
    }
}
