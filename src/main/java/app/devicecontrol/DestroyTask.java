package app.devicecontrol;

import accessibility.LogMessageUtils;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Tears down the owner's cross-device service connection: unregisters each listener that is set,
 * then disconnects and clears the service handles. Each unregister step catches its own exception
 * so one failure does not skip the rest.
 */
public final class DestroyTask implements Runnable {
    public final DeviceControlManager owner;

    public DestroyTask(DeviceControlManager deviceControlManager) {
        this.owner = deviceControlManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LogUtils2.debug("DeviceControlManager", "destroy in thread name=" + Thread.currentThread().getName());
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        // Without a service manager there is nothing to release; the owner's flags and handles are
        // left as they were.
        if (vdfsServiceManager == null) {
            LogUtils2.error("DeviceControlManager", "destroy, vdfsServiceManager is null");
            return;
        }
        // Set before any teardown and cleared again only if the disconnect throws.
        this.owner.retrying = true;
        LogUtils2.info("DeviceControlManager", "unregisterServiceManagerListener:" + this.owner.mServiceManagerListener);
        if (this.owner.mServiceManagerListener != null) {
            try {
                vdfsServiceManager.unregisterServiceManagerListener(4, this.owner.mServiceManagerListener);
            } catch (Exception e) {
                LogMessageUtils.logException("mServiceManagerListener ", e, "DeviceControlManager");
            }
        }
        // The author callback and discovery listener both live on the device manager, so neither
        // is released when it is null.
        if (this.owner.mDeviceManager != null) {
            if (this.owner.mAuthorCallback != null) {
                LogUtils2.info("DeviceControlManager", "unregisterAuthor");
                try {
                    this.owner.mDeviceManager.unregisterAuthor(4, this.owner.mAuthorCallback);
                } catch (Exception e2) {
                    LogMessageUtils.logException("unregisterAuthor", e2, "DeviceControlManager");
                }
            }
            if (this.owner.mDiscoveryListener != null) {
                LogUtils2.info("DeviceControlManager", "stopDiscovery");
                try {
                    this.owner.mDeviceManager.stopDiscovery(4, this.owner.mDiscoveryListener);
                } catch (Exception e3) {
                    LogMessageUtils.logException("stopDiscovery", e3, "DeviceControlManager");
                }
            }
        }
        if (this.owner.mVdfsSelfKillManager != null) {
            LogUtils2.info("DeviceControlManager", "mVdfsSelfKillManager Kill ");
            try {
                this.owner.mVdfsSelfKillManager.unregisterVdfsKillListener(this.owner.mVdfsKillListener);
            } catch (Exception e4) {
                LogMessageUtils.logException("mVdfsSelfKillManager", e4, "DeviceControlManager");
            }
        }
        LogUtils2.info("DeviceControlManager", "call CoWorkKit.getInstance().disConnectService()");
        try {
            // The flags and handles are cleared only after the disconnect returns normally, so a
            // failed disconnect keeps the old handles in place.
            CoWorkKit.getInstance().disConnectService();
            this.owner.connecting = false;
            this.owner.connected = false;
            LogUtils2.info("DeviceControlManager", "clearData");
            this.owner.mVdfsServiceManager = null;
            this.owner.mDeviceManager = null;
            this.owner.mVdfsSelfKillManager = null;
        } catch (Exception e5) {
            LogMessageUtils.logException("CoWorkKit disconnect error,e:", e5, "DeviceControlManager");
            this.owner.retrying = false;
            this.owner.connected = true;
            this.owner.registerVdfsListener(vdfsServiceManager);
        }
    }
}
