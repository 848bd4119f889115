/*
 * Runs after a service switch request. When the result succeeds, it posts a ServiceSwitchToast
 * carrying the service name to the owning manager's main handler. The type field says which kind
 * of listener created it.
 */
package app.connect.ui;

import android.view.View;

import widget.callback.ResultCallback;
import app.connect.CallbackResult;

public final class ClickResultCallback implements ResultCallback {
    public final View.OnClickListener listener;
    public final String serviceName;

    public final int type;

    public ClickResultCallback(int type, View.OnClickListener listener, String serviceName) {
        this.type = type;
        this.listener = listener;
        this.serviceName = serviceName;
    }

    @Override
    public final void onResult(CallbackResult result) {
        // Type 0 expects the listener to be a DeviceClickListener, and any other value expects a
        // ServiceClickListener. A type that does not match its listener throws ClassCastException
        // at the cast.
        switch (this.type) {
            case 0:
                DeviceClickListener deviceClickListener = (DeviceClickListener) this.listener;
                String name = this.serviceName;
                // A null or unsuccessful result shows no toast.
                if (result != null && result.isSuccess()) {
                    deviceClickListener.deviceManager.mainHandler.post(new ServiceSwitchToast(name, 0));
                }
                return;
            default:
                ServiceClickListener serviceClickListener = (ServiceClickListener) this.listener;
                String name2 = this.serviceName;
                if (result != null && result.isSuccess()) {
                    serviceClickListener.host.mainHandler.post(new ServiceSwitchToast(name2, 1));
                }
                return;
        }
    }
}
