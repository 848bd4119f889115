package app.animation;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.p_2;

import u0.AnimState;
import w0.AnimatorCallback;
import w0.AnimatorHolder;
import w0.AnimatorTarget;

import z0.DebugLog;

/**
 * Keeps one AnimState and one AnimatorHolder per target object in process-wide concurrent maps, so
 * entries stay until removed elsewhere.
 */
public final class AnimatorCache {
    public static final ConcurrentHashMap<Object, AnimState> animators = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Object, AnimatorHolder> holders = new ConcurrentHashMap<>();

    public static final EmptyAnimatorCallback defaultCallback = new EmptyAnimatorCallback();

    private static final class EmptyAnimatorCallback implements AnimatorCallback {
    }

    /**
     * creat animatorHolder ,and init context.
     * @param view view
     * @return animatorHolder
     */
    public static AnimatorHolder getOrCreateAnimator(AnimatorTarget view) {
        // The get-then-put is not atomic, so two threads can each build a holder and the later put
        // wins.
        AnimatorHolder holder = holders.get(view);
        if (holder == null) {
            holder = new AnimatorHolder<>(view, defaultCallback);
            holders.put(view, holder);
        }

        // Only the first target that yields a Context sets the shared weak context; it is replaced
        // only after that context has been collected.
        if (view != null && (p_2.f == null || p_2.f.get() == null)) {
            Context context = null;
            if ((Object) view instanceof View) {
                context = ((View) (Object) view).getContext();
            } else if ((Object) view instanceof Window) {
                context = ((Window) (Object) view).getContext();
            }
            if (context != null) {
                DebugLog.log("AnimatorUtils", "setContext");
                p_2.f = new WeakReference<>(context);
            }
        }

        return holder;
    }
}
