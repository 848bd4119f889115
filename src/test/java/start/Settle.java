package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.torviria.widget.button.AbsButtonHelper;
import com.torviria.widget.button.VButton;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.devicecontrol.DeviceControlManager;

/**
 * Waits for a state, never for a time. Robolectric runs a test on the main looper's thread, so the
 * main looper runs only when the test idles it, while the app's background loopers and the device
 * requests' worker threads run by themselves, as fast as the machine lets them. A test therefore
 * runs the main looper until the app has nothing left to do, or until what it waits for has
 * happened. The fake clock stands still meanwhile, so no timeout of the app fires because a busy
 * machine was slow; a test that needs time to pass says so with {@link #advance}.
 */
public final class Settle {
    /** Only a hung app gets this far; a slow one is waited for. */
    private static final long GIVE_UP_NANOS = TimeUnit.MINUTES.toNanos(2);

    private static final String INFLATE_THREAD = "androidx.asynclayoutinflater.view.AsyncLayoutInflater$InflateThread";

    private static Requests requests;
    private static ExecutorService earlierRequests;

    private Settle() {
    }

    /**
     * The device requests' pool ({@code DeviceControlManager.executor}, a cached pool), counting
     * the tasks it holds: a pool's own counts miss a task that is handed to a thread not yet
     * running it.
     */
    private static final class Requests extends ThreadPoolExecutor {
        final AtomicInteger pending = new AtomicInteger();

        Requests() {
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable task) {
            // Count before handing the task over: between the hand-off and the thread starting it,
            // the pool's own counts would miss the task. The finally drops the count even when the
            // task throws.
            pending.incrementAndGet();
            try {
                super.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        pending.decrementAndGet();
                    }
                });
            } catch (RuntimeException e) {
                // A rejected task never runs its wrapper, so its count is taken back here, or the
                // pool would look busy forever.
                pending.decrementAndGet();
                throw e;
            }
        }
    }

    /** Tasks go to the pool only from the main looper, that is from this thread: none is lost here. */
    private static void watchRequests() {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        if (manager.executor == requests) {
            return;
        }
        try {
            Field executor = DeviceControlManager.class.getField("executor");
            executor.setAccessible(true);
            earlierRequests = manager.executor;
            requests = new Requests();
            executor.set(manager, requests);
            // Shutdown still lets the old pool finish the tasks it already holds, and requestsDone
            // waits for that through isTerminated.
            earlierRequests.shutdown();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean requestsDone() {
        return requests.pending.get() == 0 && earlierRequests.isTerminated();
    }

    /** The name of what still runs, or null. */
    private static String busy() {
        if (!requestsDone()) {
            return "device requests";
        }
        Set<Thread> looperThreads = new HashSet<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            looperThreads.add(looper.getThread());
            // The main looper is left out because this thread runs it. A looper whose thread has
            // died can run nothing more.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                return looper.getThread().getName();
            }
        }
        String thread = busyThread(looperThreads);
        if (thread != null) {
            return thread;
        }
        // Asked again because a looper or thread scanned above may have handed a task to the pool
        // meanwhile.
        if (!requestsDone()) {
            return "device requests";
        }
        // The main looper comes last, so that work posted to it by a background looper or thread
        // during the scan is seen.
        return shadowOf(Looper.getMainLooper()).isIdle() ? null : "main";
    }

    /**
     * The app's other threads (the layout inflater's, pools of libraries): one that runs Java code,
     * or the async layout inflater's with a request queued, is busy; one that waits, or waits in a
     * native call (a socket, a pipe), is not.
     */
    private static String busyThread(Set<Thread> looperThreads) {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // The 16 spare slots leave room for threads started after the count, since enumerate drops
        // whatever does not fit.
        Thread[] threads = new Thread[root.activeCount() + 16];
        int count = root.enumerate(threads);
        for (int i = 0; i < count; i++) {
            Thread thread = threads[i];
            // This thread is the test itself, and looper threads were already judged by their
            // loopers above. Daemon threads are not counted.
            if (thread == Thread.currentThread() || thread.isDaemon() || looperThreads.contains(thread)) {
                continue;
            }
            // A queued request makes the inflater busy even while its thread still looks like it
            // is waiting.
            if (thread.getClass().getName().equals(INFLATE_THREAD)) {
                try {
                    Field queue = thread.getClass().getDeclaredField("mQueue");
                    queue.setAccessible(true);
                    if (!((Collection<?>) queue.get(thread)).isEmpty()) {
                        return "the layout inflater";
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            Thread.State state = thread.getState();
            // A thread blocked on a monitor is in the middle of work.
            if (state == Thread.State.BLOCKED) {
                return thread.getName();
            }
            if (state == Thread.State.RUNNABLE) {
                StackTraceElement[] stack = thread.getStackTrace();
                // An empty stack is taken as busy. A native top frame means it waits on a socket
                // or pipe.
                if (stack.length == 0 || !stack[0].isNativeMethod()) {
                    return thread.getName();
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the app has nothing left to do at this time: the main looper, every
     * background looper and the device requests are idle, twice in a row (work handed from one to
     * another in between is seen the second time).
     */
    public static void now() {
        watchRequests();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        int quiet = 0;
        while (quiet < 2) {
            main.idle();
            String busy = busy();
            if (busy == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            // Measured by the wall clock, and only while something still runs.
            if (System.nanoTime() - start > GIVE_UP_NANOS) {
                throw new AssertionError("the app did not settle: " + busy + " still runs");
            }
            Thread.yield();
        }
    }

    /** Runs the main looper until {@code done} holds. */
    public static void until(String what, BooleanSupplier done) {
        watchRequests();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        // Runs main work already queued before the first check.
        main.idle();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() - start > GIVE_UP_NANOS) {
                throw new AssertionError("not reached: " + what);
            }
            Thread.yield();
            main.idle();
        }
    }

    /** When the next task of any looper is due (uptime), or 0 when none waits. */
    private static long nextTask() {
        long next = 0;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                long at = shadowOf(looper).getNextScheduledTaskTime().toMillis();
                // 0 means none is scheduled, so it is skipped. With tasks due at 0, 5000 and 3000,
                // the result is 3000.
                next = at != 0 && (next == 0 || at < next) ? at : next;
            }
        }
        return next;
    }

    /**
     * Lets {@code time} pass on the fake clock: the clock stops at each task that a looper holds for
     * that time, and the app settles there, as on a phone whose background work is quick.
     */
    public static void advance(Duration time) {
        // The target is fixed first; now() leaves the fake clock where it is.
        long end = SystemClock.uptimeMillis() + time.toMillis();
        now();
        for (long next = nextTask(); next != 0 && next <= end; next = nextTask()) {
            // At least 1 ms, so the clock always moves and the loop ends. Example: at 1000 with a
            // task at 3000, the clock moves by 2000.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, next - SystemClock.uptimeMillis())));
            now();
        }
        // Never moves the clock back if the steps above reached or passed the end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        now();
    }

    /**
     * Clicks the view through {@link View#performClick()}: its click listener runs; no touch
     * events are sent, so press states and touch listeners do not run. A {@link VButton} drops a
     * click that comes within 250 ms of its last click or state animation, by the wall clock, as
     * a test's clicks do; the button's last click is put back in the past first.
     */
    public static boolean tap(View view) {
        if (view instanceof VButton) {
            try {
                Field lastClick = AbsButtonHelper.class.getDeclaredField("lastClickTime");
                lastClick.setAccessible(true);
                // 0 puts the last click at the epoch, far outside the 250 ms window.
                lastClick.setLong(((VButton) view).getButtonHelper(), 0L);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return view.performClick();
    }

    /**
     * The app's link to the device service is up and its listeners are registered: the start
     * asks for the link, the service answers on the main looper, and the link's setup task then
     * runs on the manager's own looper.
     */
    public static void linked() {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        until("the device-service link", () -> manager.connected && !manager.isVdfsUnavailable());
        // Lets the link's setup task and anything it starts settle.
        now();
    }
}
