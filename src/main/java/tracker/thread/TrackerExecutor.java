package tracker.thread;

import com.vivo.vcodecommon.RuleUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * Runs tracker work on one shared single-thread executor, so tasks run one at a time in submit
 * order.
 */
public final class TrackerExecutor {
    public static ExecutorService executor;
    public static final String TAG = RuleUtil.genTag("TrackerCoreThread");
    public static boolean isRunning = true;

    /**
     * When isRunning is false the task is dropped with a log entry and never runs.
     */
    public static void execute(Runnable runnable) {
        if (!isRunning) {
            LogUtil.e(TAG, "thread had stop");
        } else {
            // The executor is null until TrackerExecutorHolder has loaded, so load it first.
            TrackerExecutor instance = TrackerExecutorHolder.INSTANCE;
            executor.execute(runnable);
        }
    }

    public static final class TrackerExecutorHolder {
        public static final TrackerExecutor INSTANCE;

        // The executor is only created once this holder is loaded.
        static {
            TrackerExecutor trackerExecutor = new TrackerExecutor();
            TrackerExecutor.executor = Executors.newSingleThreadExecutor(new TrackerThreadFactory());
            INSTANCE = trackerExecutor;
        }
    }
}
