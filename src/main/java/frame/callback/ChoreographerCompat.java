/*
 * Keeps one shared list of frame listeners and drives it from the platform Choreographer. getImpl
 * lazily wraps Choreographer.getInstance() in a ChoreographerFrameImpl, whose postFrame and
 * removeFrame register and unregister a single FrameCallbackDispatcher. That dispatcher reads the
 * listener list through getInstance(), so listeners added to the singleton's callbacks are the
 * ones called on each frame. postFrame must be called once to start the cycle; the dispatcher then
 * reposts itself while listeners remain.
 */
package frame.callback;

import android.annotation.TargetApi;
import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ChoreographerCompat {
    /**
     * Created by double-checked locking in getInstance; volatile makes the constructed object
     * visible to threads that skip the lock.
     */
    public static volatile ChoreographerCompat instance = null;
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the dispatcher
     * iterates without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<FrameListener> callbacks = new CopyOnWriteArrayList<>();
    public static ChoreographerFrameImpl impl;

    static {
        new ThreadLocal<>();
    }

    /**
     * Created on first call; Choreographer.getInstance() throws unless the calling thread has a
     * Looper, and the Choreographer belongs to that thread.
     */
    public static FrameImpl getImpl() {
        if (impl == null) {
            impl = new ChoreographerFrameImpl(Choreographer.getInstance());
        }
        return impl;
    }

    public static ChoreographerCompat getInstance() {
        if (instance == null) {
            synchronized (ChoreographerCompat.class) {
                if (instance == null) {
                    instance = new ChoreographerCompat();
                }
            }
        }
        return instance;
    }

    public abstract static class FrameImpl {
        public abstract void postFrame();

        public abstract void removeFrame();
    }

    /**
     * Posts and removes the same dispatcher instance, so removeFrame cancels exactly the callback
     * that postFrame queued.
     */
    public static final class ChoreographerFrameImpl extends ChoreographerCompat.FrameImpl {
        public final FrameCallbackDispatcher callback;
        public final Choreographer choreographer;

        /**
         * Choreographer frame callbacks exist from API 16.
         */
        @TargetApi(16)
        public ChoreographerFrameImpl(Choreographer choreographer) {
            this.choreographer = choreographer;
            callback = new FrameCallbackDispatcher();
        }

        @Override
        public final void postFrame() {
            choreographer.postFrameCallback(callback);
        }

        @Override
        public final void removeFrame() {
            choreographer.removeFrameCallback(callback);
        }
    }

    public interface FrameListener {
        void onFrame();
    }
}
