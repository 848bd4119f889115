/*
 * Runnable that calls startSearch(true) on the given ScreenActivity when it runs.
 */
package app.connect.ui;

import com.vivo.connect.center.ScreenActivity;

public final class ScreenDelayedTask implements Runnable {
    public final ScreenActivity screen;

    public ScreenDelayedTask(ScreenActivity screenActivity) {
        this.screen = screenActivity;
    }

    @Override
    public final void run() {
        this.screen.startSearch(true);
    }
}
