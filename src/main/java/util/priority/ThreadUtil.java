/*
 * Resets the current thread to normal priority, then runs the wrapped task; the priority is not
 * restored afterward.
 */
package util.priority;

public final class ThreadUtil implements Runnable {
    public final Runnable task;

    public ThreadUtil(Runnable runnable) {
        task = runnable;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        thread.setPriority(Thread.NORM_PRIORITY);
        task.run();
    }
}
