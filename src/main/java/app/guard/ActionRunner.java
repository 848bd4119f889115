/*
 * Runs one Action with a one-time start. execute performs the current action once, and after that
 * setAction performs each newly set action right away. While the action started by execute is
 * running, setAction blocks on this object's monitor until it ends. notifyAll then wakes the
 * waiters.
 */
package app.guard;

public final class ActionRunner {
    public ActionRunner.Action action;
    public boolean running;
    public boolean run;

    /**
     * Waits while execute's action runs. Setting the same action again does nothing, and before
     * execute the action is only stored. perform runs outside the lock and does not set running.
     */
    public final void setAction(ActionRunner.Action newAction) {
        synchronized (this) {
            // Wait until a running action has finished.
            while (running) {
                try {
                    // An interrupt just loops back and checks running again.
                    wait();
                } catch (InterruptedException e) {
                }
            }
            if (action == newAction) {
                return;
            }
            action = newAction;
            if (!run) {
                return;
            }
        }
        newAction.perform();
    }

    /**
     * Only the first call does anything; later calls return at once.
     */
    public final void execute() {
        ActionRunner.Action current;
        synchronized (this) {
            if (run) {
                return;
            }
            run = true;
            running = true;
            current = action;
        }
        // With no action set, execute only marks run, so the next setAction performs its action
        // immediately.
        if (current != null) {
            try {
                current.perform();
            } catch (Throwable e) {
                // running is cleared and waiters are woken before the throwable is rethrown, so
                // blocked setAction callers are released.
                synchronized (this) {
                    running = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            running = false;
            notifyAll();
        }
    }

    public interface Action {
        void perform();
    }
}
