/*
 * Handles a changed device list. The list is converted to DeviceInfo entries with change type 0
 * and stored in the app's device cache. The entries seed the view model's LiveData only when it
 * has no value yet. Plugin utilities then load plugins and refresh connections, receiving the
 * notify flag.
 */
package app.secondwindow;

import androidx.lifecycle.LiveData;

import app.datachange.ListCallback;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.PluginUtils;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.BaseDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DevicesListListener implements ListCallback {
    public final boolean notify;

    public DevicesListListener(boolean notify) {
        this.notify = notify;
    }

    @Override
    public void onListChanged(CopyOnWriteArrayList<BaseDevice> list) {
        List<DeviceInfo> sourceDeviceList = DeviceDataConverter.copyDevicesWithChangeType(0, list);
        ConnectCenterApp.instance2.updateDeviceCacheList(sourceDeviceList);
        LiveData<List<DeviceInfo>> liveData = ConnectCenterApp.instance2.dataViewModel.deviceInfoLiveData;
        // Only a list arriving while the LiveData is empty seeds it. A new ArrayList is passed, so
        // the view model does not share the list object used for the cache.
        if (sourceDeviceList != null && liveData.getValue() == null) {
            ConnectCenterApp.instance2.dataViewModel.updateDeviceInfoList(new ArrayList<>(sourceDeviceList));
        }
        PluginUtils.loadPluginAndRefreshConnect(sourceDeviceList, notify);
    }
}
