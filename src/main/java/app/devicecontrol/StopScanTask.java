/*
 * Stops a scan for the fixed device type "IPHONE", with the given Bundle, through the owner's
 * VdfsServiceManager. The constructor takes a StopScanResultCallback but stores it as an
 * IResultCallback, which is all run needs. A null callback means the stop call itself is skipped.
 * A missing manager answers a non-null callback with -1 and null.
 */
package app.devicecontrol;

import android.os.Bundle;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicecard.StopScanResultCallback;

public final class StopScanTask implements Runnable {

    public final String deviceType;
    public final Bundle extras;
    public final IResultCallback callback;
    public final DeviceControlManager owner;

    public StopScanTask(DeviceControlManager deviceControlManager, StopScanResultCallback iResultCallback, Bundle bundle) {
        this.owner = deviceControlManager;
        this.callback = iResultCallback;
        this.deviceType = "IPHONE";
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IResultCallback iResultCallback = this.callback;
        if (vdfsServiceManager != null) {
            LogUtils2.debug("DeviceControlManager", "invoke stopScan");
            if (iResultCallback != null) {
                vdfsServiceManager.stopScan(this.deviceType, this.extras, iResultCallback);
                return;
            }
            return;
        }
        if (iResultCallback != null) {
            iResultCallback.onResult(-1, null);
        }
    }
}
