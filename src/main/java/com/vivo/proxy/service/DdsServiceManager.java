package com.vivo.proxy.service;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.proxy.sdk.DdsClient;

/**
 * Proxy that sends service-manager calls to the SDK branch in use: branch 2 takes the manager from
 * CoWorkKit, branch 3 from CoWorkClient. The 1.x service has no service manager, so there (and
 * without a manager) the ids come back as "".
 */
public class DdsServiceManager extends BaseManager {
    /**
     * The tag that starts every warning this class logs.
     */
    private static final String TAG = "DdsServiceManager";
    /**
     * Volatile, so the double-checked locking below never hands out a partly built instance.
     */
    private static volatile DdsServiceManager instance;

    public static DdsServiceManager getInstance() {
        if (instance == null) {
            synchronized (DdsServiceManager.class) {
                if (instance == null) {
                    instance = new DdsServiceManager();
                }
            }
        }
        return instance;
    }

    private DdsServiceManager() {
    }

    /**
     * The branch is read again on every call. Any branch other than 2 or 3 gives null, and the
     * callers then return "".
     */
    private VdfsServiceManager getVdfsServiceManager() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            return CoWorkKit.getInstance().getServiceManager();
        }
        // The cast throws ClassCastException if the manager registered under
        // VDFS_SERVICE_MANAGER_CLASS is not a VdfsServiceManager.
        return sdkBranch == 3 ? (VdfsServiceManager) CoWorkClient.getInstance().getManager(CoWorkKit.VDFS_SERVICE_MANAGER_CLASS) : null;
    }

    public String getBleDeviceIdByConnId(String connId) {
        VdfsServiceManager manager = getVdfsServiceManager();
        // Without a manager the result is "", never null.
        if (manager == null) {
            LogUtils2.warn(TAG, "getBleDeviceIdByConnId: no service manager");
            return "";
        }
        return manager.getBleDeviceIdByConnId(connId);
    }

    public String getConCenterDeviceId(String bleId) {
        VdfsServiceManager manager = getVdfsServiceManager();
        if (manager == null) {
            LogUtils2.warn(TAG, "getConCenterDeviceId: no service manager");
            return "";
        }
        return manager.getConCenterDeviceId(bleId);
    }
}
