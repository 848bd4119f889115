/*
 * Keeps the elapsed-realtime stamps of recent calls so count() reports how many fall within
 * roughly the last second. Both methods lock the same object, so different threads may call them.
 */
package log.monitor;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import com.torviria.core.utils.VCollectionUtils;

/**
 * 日志时间窗口
 */
public final class TimestampWindow {
    public final ArrayList timestamps = new ArrayList();

    public final Object lock = new Object();

    /**
     * 记录当前时间，并移除一秒以前的记录
     */
    public void record() {
        // The clock is monotonic, so wall-clock changes do not move the window.
        final long elapsed = SystemClock.elapsedRealtime();
        synchronized (lock) {
            timestamps.add(elapsed);
            if (!VCollectionUtils.isEmpty(timestamps)) {
                final Iterator iterator = timestamps.iterator();
                // Stamps are in insertion order, so pruning stops at the first one within 1000 ms.
                // For example, with now at 5000, stamps 3900 and 3999 are removed, and pruning
                // stops at 4000.
                while (iterator.hasNext()) {
                    Object record = iterator.next();
                    if (record == null) {
                        iterator.remove();
                    } else if (record instanceof Long) {
                        if (Math.abs(elapsed - (Long) record) > 1000L) {
                            iterator.remove();
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 当前有效记录数
     */
    public int count() {
        synchronized (lock) {
            return timestamps.size();
        }
    }
}
