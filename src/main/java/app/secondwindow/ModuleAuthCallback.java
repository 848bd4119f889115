/*
 * Handles the module authorization result. On success it starts a device scan for each module
 * whose status is 1 and reports a start event for auth types 1 to 3. It then answers the client
 * with a code in an empty Bundle. The code is 404 only when the call succeeded yet every entry in
 * moduleAuthStatus is 0; otherwise it stays 200, including when the call failed.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.connect.center.ScanDeviceManager;
import com.vivo.connect.center.secondwindow.SecondWindowService;
import com.vivo.connectcenter.common.utils.LogUtils2;

import widget.callback.ResultCallback;
import app.pridera.DataReportHelper;
import app.secondwindow.ipc.ClientCallback;
import app.connect.CallbackResult;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ModuleAuthCallback implements ResultCallback<Void> {
    public final SecondWindowService service;
    public final int authType;
    public final ClientCallback callback;

    public ModuleAuthCallback(SecondWindowService secondWindowService, int authCode, ClientCallback callback) {
        this.service = secondWindowService;
        this.authType = authCode;
        this.callback = callback;
    }

    @Override
    public final void onResult(CallbackResult result) {
        int code = 200;
        LogUtils2.info("SecondWindowService", "getModuleAuth end callResult:" + result);
        if (result.isSuccess()) {
            // Any nonzero status counts here, so a status such as 2 avoids the 404 even though
            // only status 1 triggers a scan below.
            boolean hasAuthorizedModule = false;
            for (Map.Entry<String, Integer> entry : this.service.moduleAuthStatus.entrySet()) {
                if (entry.getValue().intValue() != 0) {
                    hasAuthorizedModule = true;
                    break;
                }
            }
            if (hasAuthorizedModule) {
                for (Map.Entry<String, Integer> entry : this.service.moduleAuthStatus.entrySet()) {
                    if (entry.getValue().intValue() == 1) {
                        // Example: authType 0 passes 1 as the second argument, and authType 2
                        // passes 0; the module key is the map entry's key.
                        ScanDeviceManager.getInstance().startScan(1, this.authType == 0 ? 1 : 0, this.authType, entry.getKey());
                    }
                }
                int i = this.authType;
                if (i == 1 || i == 2 || i == 3) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", String.valueOf(i));
                    // The start time is the current epoch time in milliseconds.
                    params.put("starttime", String.valueOf(new Date().getTime()));
                    DataReportHelper.reportEvent("A797|10029", params);
                }
            } else {
                // every module is unauthorized
                code = 404;
            }
        }
        if (this.callback != null) {
            try {
                this.callback.onCallback(code, new Bundle());
            } catch (RemoteException e) {
                LogUtils2.errorWithException("SecondWindowService", "[onCallResult], e = ", e);
            }
        }
    }
}
