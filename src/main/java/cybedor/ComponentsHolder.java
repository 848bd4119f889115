package cybedor;

import android.app.Application;
import android.content.Context;

public abstract class ComponentsHolder {
    /**
     * Every queue is built the first time this class is loaded.
     */
    public static final Components components = new Components();

    private static final ComponentsHolder INSTANCE = new ComponentsHolder() {
    };

    public static ComponentsHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the boost SDK: keeps the application, reaches the boost service and marks the SDK
     * started (3002) when it is there, failed (3003) when not; the callback hears the code.
     */
    public void initDraverioSDK(Context context, DraverioCallback callback) {
        int code;
        if (context == null) {
            code = 3004;
        } else {
            AppState.application = (Application) context.getApplicationContext();
            AppState.sdkState.set(3000);
            code = DraveRioService.getInstance().binder != null ? 3002 : 3003;
            AppState.sdkState.set(code);
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }

    /** Stops the boost SDK: results are no longer taken and the cached permissions are dropped. */
    public void destroyDraveRio() {
        AppState.sdkState.set(3001);
        synchronized (SparseIntHolder.class) {
            SparseIntHolder.cache.clear();
        }
    }
}
