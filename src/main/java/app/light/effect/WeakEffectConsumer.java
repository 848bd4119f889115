/*
 * Links an effect host to the ViewEffect's frame-rate dispatcher when run on a view. The first
 * call adopts the host's own dispatcher, sets it to the ViewEffect's fps and stores it weakly;
 * later calls reuse the stored dispatcher. The host's fps is then set in every case.
 */
package app.light.effect;

import android.view.View;

import animation.AnimationDispatcher;
import app.canvas.BaseCanvasEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

// Shares one frame-rate dispatcher between all effects attached to the same ViewEffect
public final class WeakEffectConsumer implements Consumer<View> {
    public final ViewEffect viewEffect;
    public final BaseCanvasEffect effectHost;

    public WeakEffectConsumer(ViewEffect viewEffect, BaseCanvasEffect effectHost) {
        this.viewEffect = viewEffect;
        this.effectHost = effectHost;
    }

    @Override
    public final void accept(View view) {
        ViewEffect viewEffect = this.viewEffect;
        BaseCanvasEffect effectHost = this.effectHost;

        AnimationDispatcher fpsController;
        if (viewEffect.fpsControllerRef == null) {
            fpsController = effectHost.groups.dispatcher;
            // After ViewEffect.create, fps is 60.
            fpsController.setFps(viewEffect.fps);
            viewEffect.fpsControllerRef = new WeakReference<>(fpsController);
        } else {
            fpsController = viewEffect.fpsControllerRef.get();
        }

        // If the stored dispatcher has been collected, the host keeps its own dispatcher and the
        // stale reference is not replaced.
        if (fpsController != null) {
            effectHost.groups.dispatcher = fpsController;
        }

        effectHost.setFps(viewEffect.fps);
    }
}
