/*
 * Asks the service manager to open the authorization dialog with argument 4. It reports code 200
 * with data true, or code 404 with no data when the manager's deviceManager is null.
 */
package app.devicecontrol;

import app.devicelist.AuthDialogCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;

public final class OpenAuthorDialogTask implements Runnable {
    public final ResultCallback callback;
    public final DeviceControlManager manager;

    public OpenAuthorDialogTask(DeviceControlManager manager, AuthDialogCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        DeviceControlManager manager = this.manager;
        // The returned manager is discarded, and the null check below reads the deviceManager
        // field instead.
        DeviceControlManager.getVdfsServiceManager(manager);
        CallbackResult callbackResult = new CallbackResult();
        LogUtils2.debug("DeviceControlManager", "openAuthorDialog mDeviceManager= " + manager.deviceManager);
        if (manager.deviceManager != null) {
            callbackResult.code = 200;
            manager.deviceManager.openAuthorDialog(4);
            callbackResult.data = true;
        } else {
            callbackResult.code = 404;
        }
        this.callback.onResult(callbackResult);
    }
}
