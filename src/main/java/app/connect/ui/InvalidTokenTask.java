/*
 * Runnable that stores its flag as the environment's invalid state and then notifies every
 * registered listener. valid is passed straight to setInvalid, so true marks the environment
 * invalid.
 */
package app.connect.ui;

public final class InvalidTokenTask implements Runnable {
    public final RunEnvironmentChecker checker;
    public final boolean valid;

    public InvalidTokenTask(final RunEnvironmentChecker checker, final boolean valid) {
        this.checker = checker;
        this.valid = valid;
    }

    @Override
    public final void run() {
        this.checker.runEnv.setInvalid(this.valid);
        RunEnvironmentChecker.notifyListeners(this.checker, this.checker.runEnv);
    }
}
