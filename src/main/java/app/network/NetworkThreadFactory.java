/*
 * Creates the pool's threads with numbered names and non-daemon status, so they keep the JVM
 * running while alive.
 */
package app.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NetworkThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so concurrent calls get distinct numbers starting at 1.
        Thread thread = new Thread(runnable, "Network Dispatcher#" + this.threadCount.getAndIncrement());
        thread.setDaemon(false);
        return thread;
    }
}
