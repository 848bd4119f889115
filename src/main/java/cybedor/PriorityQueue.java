/*
 * Bounded queue of max(5, CPU count); 12 CPUs give 12.
 */
package cybedor;

public final class PriorityQueue extends BoundedQueue {
    public static final int capacity = Math.max(5, CpuInfo.cpuCount);

    public PriorityQueue(final int capacity) {
        super(capacity);
    }
}
