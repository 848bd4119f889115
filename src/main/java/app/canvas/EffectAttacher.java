/*
 * Installs a BaseCanvasEffect into one of four drawable slots of a View through an EffectDrawable,
 * and clears that slot again. The effect reaches back to the view only through a WeakReference, so
 * its redraw action and the dispatcher's view holder do not keep the view alive.
 */
package app.canvas;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.WeakViewHolder;

import app.device.HdrUtils;

import java.lang.ref.WeakReference;

/**
 * Binds/unbinds canvas effects to view background/foreground slots.
 */
public final class EffectAttacher {

    /**
     * Positions 1 and 3 go through reflective setters. A position outside 0–3 installs nothing,
     * but attachPosition, the redraw action and the view holder are still set.
     */
    public static void attach(View view, BaseCanvasEffect effect, int position) {
        EffectDrawable drawable = new EffectDrawable();
        drawable.effect = effect;
        effect.attachPosition = position;

        if (position == 0) {
            view.setBackground(drawable);
        } else if (position == 1) {
            HdrUtils.invokeMethod(view, "setAfterBackground", new Class[]{Drawable.class}, new Object[]{drawable});
        } else if (position == 2) {
            view.setForeground(drawable);
        } else if (position == 3) {
            HdrUtils.invokeMethod(view, "setAfterForeground", new Class[]{Drawable.class}, new Object[]{drawable});
        }

        WeakReference<View> ref = new WeakReference<>(view);
        // postInvalidate can be called from any thread; once the view has been collected, this
        // action does nothing.
        effect.postAction = () -> {
            View attached = ref.get();
            if (attached != null) {
                attached.postInvalidate();
            }
        };
        effect.groups.dispatcher.viewHolder = new WeakViewHolder(ref);
    }

    /**
     * Pass the position that was used in attach. The effect's postAction and view holder are left
     * as they were.
     */
    public static void detach(int position, View view) {
        if (position == 0) {
            view.setBackground(null);
        } else if (position == 1) {
            HdrUtils.invokeMethod(view, "setAfterBackground", new Class[]{Drawable.class}, new Object[]{null});
        } else if (position == 2) {
            view.setForeground(null);
        } else if (position == 3) {
            HdrUtils.invokeMethod(view, "setAfterForeground", new Class[]{Drawable.class}, new Object[]{null});
        }
    }
}
