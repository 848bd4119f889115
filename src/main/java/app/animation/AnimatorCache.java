/*
 * Keeps process-wide caches of animator holders keyed by their target, and remembers an
 * application context taken from the first View or Window target it sees. getOrCreateAnimator
 * returns the holder already stored for a target, or builds one with the shared default callback
 * and stores it. The same call refills the weakly held context whenever the reference is unset or
 * has been cleared.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import anim.spring.AnimatorCallback;
import anim.spring.AnimatorHolder;
import anim.spring.AnimatorTarget;
import com.vivo.connectcenter.common.utils.LogUtils2;
import vanimation.VAnimation;

public final class AnimatorCache {
    public static final ConcurrentHashMap<Object, VAnimation> animators = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Object, AnimatorHolder> holders = new ConcurrentHashMap<>();

    /**
     * One shared callback instance is given to every holder created here. It has no body of its
     * own, so it adds nothing beyond what the interface provides.
     */
    public static final EmptyAnimatorCallback defaultCallback = new EmptyAnimatorCallback();

    public static WeakReference<Context> contextRef;

    public static final class EmptyAnimatorCallback implements AnimatorCallback {
    }

    /**
     * creat animatorHolder ,and init context.
     * @param target target
     * @return animatorHolder
     */
    public static AnimatorHolder getOrCreateAnimator(AnimatorTarget target) {
        AnimatorHolder holder = holders.get(target);
        if (holder == null) {
            holder = new AnimatorHolder<>(target, defaultCallback);
            holders.put(target, holder);
        }

        // The context is held through a WeakReference, so this static field does not keep a View's
        // or Window's context alive. Once that context is collected, the next call with a View or
        // Window target captures a fresh one.
        if (target != null && (contextRef == null || contextRef.get() == null)) {
            Context context = null;
            if ((Object) target instanceof View) {
                context = ((View) (Object) target).getContext();
            } else if ((Object) target instanceof Window) {
                context = ((Window) (Object) target).getContext();
            }
            if (context != null) {
                LogUtils2.debug("AnimatorUtils", "setContext");
                contextRef = new WeakReference<>(context);
            }
        }

        return holder;
    }
}
