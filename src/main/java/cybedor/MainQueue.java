/*
 * Main queue sized seven times max(5, CPU count); 8 CPUs give 56.
 */
package cybedor;

// 主阻塞队列
public final class MainQueue extends BoundedQueue {
    public static final int capacity = Math.max(5, CpuInfo.cpuCount) * 7;

    public MainQueue() {
        super(capacity);
    }
}
