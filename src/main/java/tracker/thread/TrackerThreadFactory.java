/*
 * Creates threads named "TrackerCore-1", "TrackerCore-2" and so on, counting from 1 for each
 * factory. Each thread is raised to maximum priority. getAndIncrement gives every concurrent call
 * a distinct number.
 */
package tracker.thread;

import com.vivo.vcodecommon.StringUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrackerThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable,
                StringUtil.concat("TrackerCore", "-", Integer.valueOf(this.threadCount.getAndIncrement())));
        if (thread.getPriority() != Thread.MAX_PRIORITY) {
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        return thread;
    }
}
