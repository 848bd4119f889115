package vboostcore;

import cybedor.BoundedQueue;
import cybedor.CpuInfo;

/**
 * Bounded queue of the boost SDK's worker threads, sized from the CPU count like the other queues
 * (at least 5).
 */
public final class ThreadQueue extends BoundedQueue {
    /**
     * E.g. 8 CPUs give 8 and 2 CPUs give 5. The constructor does not apply this; callers pass it.
     */
    public static final int capacity = Math.max(5, CpuInfo.cpuCount);

    public ThreadQueue(final int capacity) {
        super(capacity);
    }
}
