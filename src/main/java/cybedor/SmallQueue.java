/*
 * Bounded queue of max(5, CPU count); 4 CPUs give 5.
 */
package cybedor;

public final class SmallQueue extends BoundedQueue {
    public static final int capacity = Math.max(5, CpuInfo.cpuCount);

    public SmallQueue(final int capacity) {
        super(capacity);
    }
}
