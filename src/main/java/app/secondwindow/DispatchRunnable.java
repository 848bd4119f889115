/*
 * Captures an action, its extras and the client callback so SecondWindowService.handleAction can
 * run later on whatever thread executes this Runnable, using the arguments as they were when it
 * was built.
 */
package app.secondwindow;

import android.os.Bundle;

import com.vivo.connect.center.secondwindow.SecondWindowService;

import app.secondwindow.ipc.ClientCallback;

public final class DispatchRunnable implements Runnable {
    public final SecondWindowService service;
    public final String action;
    public final Bundle extras;
    public final ClientCallback callback;

    public DispatchRunnable(SecondWindowService secondWindowService, String action, Bundle extras, ClientCallback callback) {
        this.service = secondWindowService;
        this.action = action;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SecondWindowService.handleAction(this.service, this.action, this.extras, this.callback);
    }
}
