/*
 * Handles bundle messages pushed back from a business service and dispatches on the bundle's
 * "action" string. A nonzero code or a null bundle is logged and dropped. A
 * "CALL_BACK_FROM_BUSINESS" action can close the second window, but only while the control center
 * is shown and a WindowListener is registered with the ControlCenterNotifier singleton. A toast
 * action goes to that window while the control center is shown, and otherwise becomes a plain
 * toast on the main thread. Any other action is logged as invalid.
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;


import app.secondwindow.ControlCenterNotifier;
import app.secondwindow.SecondWindow;
import app.secondwindow.WindowListener;

import accessibility.LogMessageUtils;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;


public final class BusinessCallback implements IBundleMessageCallback {
    public final ConnectCenterApp app;

    public BusinessCallback(ConnectCenterApp connectCenterApp) {
        this.app = connectCenterApp;
    }

    @Override
    public final void onCallback(int code, Bundle bundle) {
        // Only code 0 is processed; any other result is logged and the bundle is never read.
        if (code != 0) {
            LogUtils2.info("ConnectCenterApp", "BusinessCallback code = " + code);
            return;
        }
        if (bundle == null) {
            LogUtils2.info("ConnectCenterApp", "BusinessCallback bundle is null");
            return;
        }
        String action = bundle.getString("action");
        ConnectCenterApp connectCenterApp = this.app;
        LogUtils2.info("ConnectCenterApp", "BusinessCallback control mControlCenterShow:" + connectCenterApp.mControlCenterShow);
        ControlCenterNotifier notifier = ControlCenterNotifier.InstanceHolder.INSTANCE;
        if (TextUtils.equals(action, "CALL_BACK_FROM_BUSINESS")) {
            if (connectCenterApp.mControlCenterShow) {
                ControlCenterNotifier.Listener listener = notifier.listener;
                if (listener != null) {
                    // The registered listener is cast to WindowListener, so a different Listener
                    // implementation would throw ClassCastException here.
                    SecondWindow secondWindow = ((WindowListener) listener).ui;
                    String deviceId = bundle.getString("device_id");
                    String serviceId = bundle.getString("service_id");
                    boolean state = bundle.getBoolean("state");
                    LogUtils2.info("SecondWindowUI", LogMessageUtils.appendBool("showWindowFromBusiness state = ", state, "; deviceId =")
                            .append(LogUtils2.maskId(deviceId)).append(" mDeviceId = ")
                            .append(LogUtils2.maskId(secondWindow.deviceId)).append("; serviceId = ").append(serviceId).toString());
                    // An empty or null device id with state true closes the window outright when
                    // the window's device type is 1, 2, 3 or 7, whatever device it currently
                    // shows.
                    if (TextUtils.isEmpty(deviceId)) {
                        int deviceType = secondWindow.deviceType;
                        if ((deviceType == 1 || deviceType == 2 || deviceType == 7 || deviceType == 3) && state) {
                            LogUtils2.info("SecondWindowUI", "showWindowFromBusiness TV or PAD dismiss window");
                            secondWindow.dismissWindow(null, false, null);
                            return;
                        }
                    }
                    // Otherwise the window closes only when its device id equals the bundle's and
                    // state is true; a mismatch is just logged. Example: window on "A", bundle "A"
                    // with state false leaves the window open.
                    if (!TextUtils.equals(secondWindow.deviceId, deviceId)) {
                        LogUtils2.info("SecondWindowUI", "showWindowFromBusiness deviceId not equals ".concat(LogUtils2.maskId(deviceId)));
                    } else if (state) {
                        secondWindow.dismissWindow(null, false, null);
                    }
                }
            }
        } else if (TextUtils.equals(action, "CALL_BACK_FROM_BUSINESS_SHOW_TOAST")) {
            // While shown, the whole bundle is handed to the window to read itself, and the method
            // returns even with no listener registered, so no plain toast appears then.
            if (connectCenterApp.mControlCenterShow) {
                ControlCenterNotifier.Listener listener2 = notifier.listener;
                if (listener2 != null) {
                    ((WindowListener) listener2).ui.showToast(bundle);
                }
                return;
            }
            // Outside the control center only "toast_msg" is used, shown through the application
            // held by AppHolder.
            String toastMsg = bundle.getString("toast_msg");
            if (TextUtils.isEmpty(toastMsg)) {
                LogUtils2.warn("ConnectCenterApp", "BusinessCallback showToastFromBusiness msg is empty");
            } else {
                ToastUtils.showToastOnMain(AppHolder.sApp, toastMsg);
            }
        } else {
            LogUtils2.warn("ConnectCenterApp", "BusinessCallback action is invalid");
        }
    }
}
