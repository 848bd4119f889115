/*
 * Base for the fixed-size queues: each subclass passes a capacity, and the backing blocking queue
 * is bounded at five times that.
 */
package cybedor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// 通用有界阻塞队列
public abstract class BoundedQueue {

    // 队列容量
    public final int maxCount;

    // 阻塞队列
    public final LinkedBlockingQueue timestamps;

    // 1s
    public final long windowNanos = TimeUnit.MILLISECONDS.toNanos(1000);

    public BoundedQueue(final int capacity) {
        this.maxCount = capacity;
        // For example, a capacity of 8 gives a queue bounded at 40 entries.
        timestamps = new LinkedBlockingQueue<>(5 * capacity);
    }
}
