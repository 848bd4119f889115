/*
 * Plain state for a background worker: its HandlerThread, the Handler and callback bound to it, a
 * thread-safe reference count starting at 0, and a status starting at 1.
 */
package app.worker;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundWorker {
    public Handler.Callback callback;
    public Handler handler;
    public HandlerThread handlerThread;
    public final AtomicInteger referenceCount = new AtomicInteger(0);
    public int status = 1;
}
