/*
 * Tears down the owner's service connection on whatever thread runs it. It marks the owner as
 * retrying, removes each listener the owner still holds, then disconnects the CoWorkKit service.
 * Each removal step has its own try block, so a failure is logged and the remaining steps still
 * run. All state lives in the shared DeviceControlManager fields, which this task reads and writes
 * directly. If the disconnect fails, the flags are rolled back and the listeners are registered
 * again, leaving the owner connected.
 */
package app.devicecontrol;

import accessibility.LogMessageUtils;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DestroyTask implements Runnable {
    public final DeviceControlManager owner;

    public DestroyTask(DeviceControlManager deviceControlManager) {
        this.owner = deviceControlManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LogUtils2.debug("DeviceControlManager", "destroy in thread name=" + Thread.currentThread().getName());
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        // Without a service manager nothing is torn down and no flag changes.
        if (vdfsServiceManager == null) {
            LogUtils2.error("DeviceControlManager", "destroy, vdfsServiceManager is null");
            return;
        }
        // Set before any teardown step. It goes back to false only in the disconnect-failure
        // branch below.
        this.owner.retrying = true;
        LogUtils2.info("DeviceControlManager", "unregisterServiceManagerListener:" + this.owner.serviceManagerListener);
        if (this.owner.serviceManagerListener != null) {
            try {
                vdfsServiceManager.unregisterServiceManagerListener(4, this.owner.serviceManagerListener);
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("mServiceManagerListener ", e, "DeviceControlManager");
            }
        }
        // The author and discovery steps both need the device manager, so both are skipped when it
        // is null.
        if (this.owner.deviceManager != null) {
            if (this.owner.authorCallback != null) {
                LogUtils2.info("DeviceControlManager", "unregisterAuthor");
                try {
                    this.owner.deviceManager.unregisterAuthor(4, this.owner.authorCallback);
                } catch (Exception e2) {
                    LogMessageUtils.logExceptionInfo("unregisterAuthor", e2, "DeviceControlManager");
                }
            }
            if (this.owner.discoveryListener != null) {
                LogUtils2.info("DeviceControlManager", "stopDiscovery");
                try {
                    this.owner.deviceManager.stopDiscovery(4, this.owner.discoveryListener);
                } catch (Exception e3) {
                    LogMessageUtils.logExceptionInfo("stopDiscovery", e3, "DeviceControlManager");
                }
            }
        }
        if (this.owner.vdfsSelfKillManager != null) {
            LogUtils2.info("DeviceControlManager", "mVdfsSelfKillManager Kill ");
            try {
                this.owner.vdfsSelfKillManager.unregisterVdfsKillListener(this.owner.vdfsKillListener);
            } catch (Exception e4) {
                LogMessageUtils.logExceptionInfo("mVdfsSelfKillManager", e4, "DeviceControlManager");
            }
        }
        LogUtils2.info("DeviceControlManager", "call CoWorkKit.getInstance().disConnectService()");
        try {
            // Flags and managers are cleared only after disconnectService returns normally. If it
            // throws, the assignments below are skipped.
            CoWorkKit.getInstance().disConnectService();
            this.owner.connecting = false;
            this.owner.connected = false;
            LogUtils2.info("DeviceControlManager", "clearData");
            this.owner.vdfsServiceManager = null;
            this.owner.deviceManager = null;
            this.owner.vdfsSelfKillManager = null;
        } catch (Exception e5) {
            LogMessageUtils.logExceptionInfo("CoWorkKit disconnect error,e:", e5, "DeviceControlManager");
            // Rollback: the owner is marked connected again, and registerVdfsListener gets the
            // manager captured at the start. The listeners were already removed above, so they
            // must be registered again.
            this.owner.retrying = false;
            this.owner.connected = true;
            this.owner.registerVdfsListener(vdfsServiceManager);
        }
    }
}
