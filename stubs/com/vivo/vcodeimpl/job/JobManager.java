/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.job.JobManager: runs each scheduled job on its
 * own thread at the start of its hour window (at once when inside the window), again a day later
 * when it repeats, until it is cancelled.
 */
package com.vivo.vcodeimpl.job;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class JobManager {
    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    private static final JobManager INSTANCE = new JobManager();
    private final Map<Integer, Runnable> scheduled = new HashMap<>();
    private Handler handler;

    private JobManager() {
    }

    public static JobManager getInstance() {
        return INSTANCE;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("VCodeJobs");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** Milliseconds from now to the next moment inside the job's hour window. */
    static long delayToWindow(Job job, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= job.getStartHour() && hour < job.getEndHour()) {
            return 0;
        }
        calendar.set(Calendar.HOUR_OF_DAY, job.getStartHour());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis() - now;
    }

    public synchronized void schedule(Job job) {
        cancel(job.getId(), false);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (JobManager.this) {
                    if (job.isRepeat()) {
                        handler().postDelayed(this, DAY_MILLIS);
                    } else {
                        scheduled.remove(job.getId());
                    }
                }
                job.getTask().run();
            }
        };
        scheduled.put(job.getId(), run);
        handler().postDelayed(run, delayToWindow(job, System.currentTimeMillis()));
    }

    public synchronized boolean isScheduled(int jobId) {
        return scheduled.containsKey(jobId);
    }

    /** Drops the job; interrupt is accepted and not used, a running job finishes. */
    public synchronized void cancel(int jobId, boolean interrupt) {
        Runnable run = scheduled.remove(jobId);
        if (run != null) {
            handler().removeCallbacks(run);
        }
    }
}
