/*
 * Runs tasks off the calling thread on one process-wide ThreadPoolExecutor sized from the CPU
 * count, and execute hands each Runnable straight to it.
 */
package com.vivo.tipshelper.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务执行器（共用一个线程池）。
 */
public class BackgroundExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * This queue is unbounded, so tasks submitted while CPU_COUNT threads are busy wait here
     * instead of being rejected.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static final ExecutorService executor = new ThreadPoolExecutor(
            CPU_COUNT, CPU_COUNT * 2, 60, KEEP_ALIVE_UNIT, workQueue);

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
