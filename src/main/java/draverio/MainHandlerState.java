package draverio;

import android.os.Handler;

/**
 * The main-thread handler of MainThreadPoster, created on first use under the lock.
 */
public final class MainHandlerState {
    public final Object lock = new Object();
    /**
     * Volatile so a thread that reads it without taking the lock still sees a handler another
     * thread has published.
     */
    public volatile Handler handler;
}
