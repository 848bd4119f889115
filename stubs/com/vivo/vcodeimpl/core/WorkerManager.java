/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.WorkerManager: named worker threads
 * (a HandlerThread each) that tasks are posted to by name; a task for a worker that was never
 * created is dropped with a log line.
 */
package com.vivo.vcodeimpl.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.HashMap;
import java.util.Map;

public final class WorkerManager {
    private static final String TAG = RuleUtil.genTag("WorkerManager");
    private static final WorkerManager INSTANCE = new WorkerManager();
    private final Map<String, Handler> mWorkers = new HashMap<>();

    private WorkerManager() {
    }

    public static WorkerManager getInstance() {
        return INSTANCE;
    }

    /** Starts the worker thread of that name with the thread priority; the callback may be null. */
    public synchronized void createWorker(String name, int priority, Handler.Callback callback) {
        if (mWorkers.containsKey(name)) {
            return;
        }
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        mWorkers.put(name, new Handler(thread.getLooper(), callback));
    }

    public synchronized boolean post(String name, Runnable task) {
        Handler handler = mWorkers.get(name);
        if (handler == null) {
            LogUtil.e(TAG, "no worker " + name);
            return false;
        }
        return handler.post(task);
    }
}
