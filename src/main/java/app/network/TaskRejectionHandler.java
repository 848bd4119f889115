/*
 * Handles tasks the pool refuses when its queue is full and all threads are busy by blocking the
 * submitting thread for up to 60 seconds while retrying the queue. If the queue stays full, or the
 * wait is interrupted, the task is given up and the callback, when set, is told.
 */
package app.network;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRejectionHandler implements RejectedExecutionHandler {
    public final HttpExecutor.RejectCallback callback;

    public TaskRejectionHandler(HttpExecutor.RejectCallback rejectCallback) {
        this.callback = rejectCallback;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        HttpExecutor.RejectCallback rejectCallback = this.callback;
        try {
            // With a null callback a timed-out task is dropped without a log line, since the
            // message sits inside the same check.
            if (!threadPoolExecutor.getQueue().offer(runnable, 60, TimeUnit.SECONDS) && rejectCallback != null) {
                LogUtil.d("HttpThreadPool", "Timed Out while attempting to enqueue Task");
                rejectCallback.onRejected();
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait always counts as a rejection and is logged after
            // notifying the callback.
            if (rejectCallback != null) {
                rejectCallback.onRejected();
            }
            LogUtil.d("HttpThreadPool", "Task " + runnable.toString() + " rejected from " + e.toString());
        }
    }
}
