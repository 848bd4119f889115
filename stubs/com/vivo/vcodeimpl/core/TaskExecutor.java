/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.TaskExecutor: a small pool that runs the
 * SDK's short tasks (such as reading a web page's URL for the JS bridge) off the caller's thread.
 */
package com.vivo.vcodeimpl.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
