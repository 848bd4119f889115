/*
 * Bounded queue of five times max(5, CPU count), for example 40 for 8 CPUs, which also owns the
 * static map from request id to callback that ResultTask reads.
 */
package cybedor;

import android.util.SparseArray;

public final class CallbackQueue extends BoundedQueue {
    public static final SparseArray callbacks;

    static {
        callbacks = new SparseArray();
    }

    public static final int capacity = Math.max(5, CpuInfo.cpuCount) * 5;

    public CallbackQueue() {
        super(capacity);
        new DraveRioBinder();
    }
}
