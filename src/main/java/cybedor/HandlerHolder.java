package cybedor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Owns one started thread named "DraveRioSDKThread" whose looper runs posted tasks.
 */
public final class HandlerHolder {

    public final Handler handler;

    public static volatile HandlerHolder instance;

    public HandlerHolder() {
        final HandlerThread sdkHandlerThread = new HandlerThread("DraveRioSDKThread");
        // The thread has to be started before getLooper, otherwise there is no looper to wait for.
        sdkHandlerThread.start();
        handler = new Handler(sdkHandlerThread.getLooper());

    }
}
