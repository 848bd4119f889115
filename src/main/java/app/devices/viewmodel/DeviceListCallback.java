/*
 * Handles the device list that DeviceViewModel.pullDevices asks the data manager's pullDeviceList
 * to deliver. It reports a tracking end message while a mobile or Wi-Fi connection exists and runs
 * DeviceFunctionUpdater on each non-null device. It then converts the devices into a new list,
 * requests a plugin listener for each distinct package of items with item type 9999999, and
 * publishes the list to the view model before passing it on to plugin loading.
 */
package app.devices.viewmodel;

import android.text.TextUtils;
import com.torviria.core.utils.VCollectionUtils;


import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.PluginUtils;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

import app.connect.ui.DeviceFunctionUpdater;
import app.connect.ui.DevicePluginManager;
import app.datachange.ListCallback;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import accessibility.LogMessageUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;



public final class DeviceListCallback implements ListCallback {
    public final DeviceViewModel viewModel;
    public final boolean includeExtraFlag;

    public DeviceListCallback(DeviceViewModel viewModel, boolean includeExtraFlag) {
        this.viewModel = viewModel;
        this.includeExtraFlag = includeExtraFlag;
    }

    @Override
    public void onListChanged(final CopyOnWriteArrayList<BaseDevice> originDevices) {
        // The end message is built only with a mobile or Wi-Fi connection; when cacheMsg returns
        // false it is sent at once through the manager instance.
        if (NetworkUtils2.isMobileOrWifiConnected()) {
            final DelayTrackingMsg endMsg = DelayTrackingMsg.createEndMsg();
            endMsg.trackId = "10014";
            endMsg.stage = 2;
            if (!DelayTrackingManager.cacheMsg(endMsg)) {
                DelayTrackingManager.getInstance().sendMsg(endMsg);
            }
        }
        originDevices.stream().filter(Objects::nonNull).forEach(new DeviceFunctionUpdater());
        // includeExtraFlag carries pullDevices' pullAll argument and passes change type 4 instead
        // of 0 to the converter.
        final ArrayList allDeviceInfoList = DeviceDataConverter.copyDevicesWithChangeType(includeExtraFlag ? 4 : 0, originDevices);
        LogUtils2.info("DataViewModel", "allDeviceInfoList size: " + VCollectionUtils.size(allDeviceInfoList));
        LogUtils2.info("DataViewModel", "loadDynaPlugin allDeviceInfoList:" + allDeviceInfoList);
        if (!VCollectionUtils.isEmpty(allDeviceInfoList)) {
            // A package name is added once, on first sight and only if non-empty, so a package
            // shared by several items gets one postAddListener call.
            final ArrayList<String> packageList = new ArrayList<>();
            for (final BaseDevice deviceInfo : (ArrayList<BaseDevice>) allDeviceInfoList) {
                if (deviceInfo.getItemType() == 9999999 && !TextUtils.isEmpty(deviceInfo.getPkgName())
                        && !packageList.contains(deviceInfo.getPkgName())) {
                    packageList.add(deviceInfo.getPkgName());
                }
            }
            if (packageList.size() > 0) {
                for (String pkgName : packageList) {
                    LogMessageUtils.logStringInfo("pkgName = ", pkgName, "DataViewModel");
                    DevicePluginManager.SingletonHolder.INSTANCE.postAddListener(pkgName);
                }
            }
        }
        // The same list object goes first to the view model and then to plugin loading.
        viewModel.updateDeviceInfoList(allDeviceInfoList);
        PluginUtils.loadPluginAndRefreshConnect(allDeviceInfoList, true);
    }
}
