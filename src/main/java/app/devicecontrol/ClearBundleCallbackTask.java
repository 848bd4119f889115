/*
 * Removes the bundle transmit callback for each action in the manager's registeredActions list.
 * The two business callback actions are skipped and stay registered. If the service manager cannot
 * be obtained, the task only logs and leaves every callback in place.
 */
package app.devicecontrol;

import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 清空 bundle 消息回调
 */
public final class ClearBundleCallbackTask implements Runnable {
    public final DeviceControlManager manager;

    public ClearBundleCallbackTask(DeviceControlManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DeviceControlManager manager = this.manager;
        VdfsServiceManager deviceManager = DeviceControlManager.getVdfsServiceManager(manager);
        if (deviceManager == null) {
            LogUtils2.debug("DeviceControlManager", "clearBundleMessageCallback error vdfsServiceManager is null");
        } else {
            LogUtils2.debug("DeviceControlManager", "invoke clearBundleMessageCallback");
            // Iterating a CopyOnWriteArrayList walks a snapshot, so actions added or removed on
            // other threads during the loop do not disturb it.
            for (String str : (CopyOnWriteArrayList<String>) manager.registeredActions) {
                if (!TextUtils.equals(str, "CALL_BACK_FROM_BUSINESS") && !TextUtils.equals(str, "CALL_BACK_FROM_BUSINESS_SHOW_TOAST")) {
                    deviceManager.removeBundleTransmitCallback(str);
                }
            }
        }
    }
}
