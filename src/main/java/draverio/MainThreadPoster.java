/*
 * Lazily created singleton that posts Runnables to the main thread. The asynchronous Handler is
 * built on the first post under the state's lock and reused after that.
 */
package draverio;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster extends DraveRioBase {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    public static volatile MainThreadPoster instance;

    public final MainHandlerState state = new MainHandlerState();

    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        MainHandlerState mainHandlerState = this.state;
        if (mainHandlerState.handler == null) {
            synchronized (mainHandlerState.lock) {
                if (mainHandlerState.handler == null) {
                    // An async Handler's messages are not held back by synchronization barriers in
                    // the main looper's queue.
                    mainHandlerState.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        mainHandlerState.handler.post(runnable);
    }
}
