/*
 * Runs network tasks on one shared thread pool, created lazily on the first execute call while
 * holding the class lock so concurrent first calls still build it only once. The submission itself
 * happens after the lock is released.
 */
package app.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpExecutor {
    public static ThreadPoolExecutor executor;

    public interface RejectCallback {
        void onRejected();
    }

    public static void execute(Runnable runnable, RejectCallback rejectCallback) {
        ThreadPoolExecutor threadPoolExecutor;
        synchronized (HttpExecutor.class) {
            // Only the first caller's reject callback is captured in the handler; callbacks passed
            // on later calls are not used.
            if (executor == null) {
                // Core is twice the CPU count (8 CPUs gives 16) and max is 20. Above 10 CPUs, core
                // is capped at max.
                executor = new ThreadPoolExecutor(Math.min(Runtime.getRuntime().availableProcessors() * 2, 20), 20, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(60), new NetworkThreadFactory(), new TaskRejectionHandler(rejectCallback));
            }
            // Copying the field to a local lets execute run outside the lock, so a slow submission
            // does not block other callers.
            threadPoolExecutor = executor;
        }
        threadPoolExecutor.execute(runnable);
    }
}
