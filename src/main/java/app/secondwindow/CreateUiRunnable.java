/*
 * Runnable that lazily creates the SecondWindow UI for the service and then registers the given
 * callback on the ControlCenterNotifier singleton. The UI is built from the application context,
 * and uiReleased is cleared whenever a new one is made. The callback is replaced on every run,
 * even when the UI already existed.
 */
package app.secondwindow;

import com.vivo.connect.center.secondwindow.SecondWindowService;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.secondwindow.ipc.SecondWindowCallback;

public final class CreateUiRunnable implements Runnable {
    public final SecondWindowService service;
    public final SecondWindowCallback callback;

    public CreateUiRunnable(SecondWindowService secondWindowService, SecondWindowCallback callback) {
        this.service = secondWindowService;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SecondWindowService service = this.service;
        if (service.secondWindowUI == null) {
            LogUtils2.info("SecondWindowService", "createIfNull, mSecondWindowUI is null and new");
            service.secondWindowUI = new SecondWindow(service.getBaseContext().getApplicationContext());
            service.uiReleased = false;
        }
        ControlCenterNotifier.InstanceHolder.INSTANCE.secondWindowCallback = this.callback;
    }
}
