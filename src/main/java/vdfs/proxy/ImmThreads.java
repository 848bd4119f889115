package vdfs.proxy;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the immediate-data proxy: an executor for the binder callbacks and a handler on its
 * own thread for the generator tasks. init creates them once; later calls keep them.
 */
public final class ImmThreads {
    public static ExecutorService executor;
    public static Handler handler;

    private ImmThreads() {
    }

    /**
     * Synchronized, so concurrent first calls create one pool and one thread.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (handler == null) {
            // Started here and never quit in this class; it lasts as long as the process.
            HandlerThread thread = new HandlerThread("ImmDataProxy");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
