/*
 * Process-wide SDK state shared by init, destroy and the binder: the application, an atomic state
 * code and a lazily made singleton.
 */
package cybedor;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppState {
    public static Application application;

    /**
     * Set to 3000 while init runs, then to 3002 or 3003; destroyDraveRio puts it back to 3001.
     */
    public static final AtomicInteger sdkState;

    static {
        // Starts at 3001 (not initialised); DraveRioBinder accepts results only in state 3002.
        sdkState = new AtomicInteger(3001);
    }

    public static volatile AppState instance;

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }
}
