/*
 * Forwards scan results to plugin loading: the changed list is copied with change type 0 and, when
 * the copy is not empty, passed to PluginUtils.loadPluginAndRefreshConnect with false as the
 * second argument. An empty list causes no plugin work.
 */
package app.connect.ui;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.PluginUtils;

import app.datachange.ListCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanDeviceListener implements ListCallback {
    public final ConnectCenterApp app;

    public ScanDeviceListener(ConnectCenterApp connectCenterApp) {
        this.app = connectCenterApp;
    }

    @Override
    public final void onListChanged(CopyOnWriteArrayList copyOnWriteArrayList) {
        ArrayList copyDevicesWithChangeType = DeviceDataConverter.copyDevicesWithChangeType(0, copyOnWriteArrayList);
        if (!VCollectionUtils.isEmpty(copyDevicesWithChangeType)) {
            PluginUtils.loadPluginAndRefreshConnect(copyDevicesWithChangeType, false);
        }
    }
}
