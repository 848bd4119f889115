/*
 * Sorts each scanned device against the data manager's two lists. A device already added gets add
 * state 1, and for type 12 its connect state is also copied into the stored entry. Any other
 * device gets add state 0 and is placed in the list of scanned devices that are not added.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class DeviceScanConsumer implements Consumer {
    public final DeviceDataManager dataManager;

    public DeviceScanConsumer(DeviceDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public final void accept(Object obj) {
        BaseDevice device = (BaseDevice) obj;
        if (device == null) {
            return;
        }
        DeviceDataManager dataManager = this.dataManager;
        // Matching relies on the devices' equals, so a freshly scanned object can match a stored
        // one.
        if (dataManager.deviceList.contains(device)) {
            CopyOnWriteArrayList deviceList = dataManager.deviceList;
            int indexOf = deviceList.indexOf(device);
            LogUtils2.warn("DataManager", "[scanDeviceNotAddListFix] added device " + device.getName());
            if (indexOf >= 0 && device.getDeviceType() == 12) {
                ((BaseDevice) deviceList.get(indexOf)).setConnectState(device.getConnectState());
            }
            device.setAddState(1);
            return;
        }
        CopyOnWriteArrayList scanNotAddList = dataManager.scanNotAddList;
        if (!scanNotAddList.contains(device)) {
            device.setAddState(0);
            // Tablets and overseas builds mark the device but never list it.
            if (DeviceUtils.isTablet() || FeatureFlags.isOverseas) {
                return;
            }
            scanNotAddList.add(device);
            return;
        }
        LogUtils2.info("DataManager", "[scanDeviceNotAddListFix] exist found device " + device.getName());
        device.setAddState(0);
        // An equal device already in the list is replaced by the newer object at the same
        // position.
        scanNotAddList.set(scanNotAddList.indexOf(device), device);
    }
}
