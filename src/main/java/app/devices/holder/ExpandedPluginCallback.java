/*
 * Plugin-ready callback that tells a device card plugin its card is expanded. It converts the
 * stored DeviceInfo into plugin parameters on each call, and the flag is fixed to true in the
 * constructor.
 */
package app.devices.holder;

import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ExpandedPluginCallback implements DevicePluginManager.PluginReadyCallback {
    public final DeviceInfo deviceInfo;
    public final boolean expanded;

    public ExpandedPluginCallback(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.expanded = true;
    }

    @Override
    public void onPluginReady(DeviceCardPlugin deviceCardPlugin) {
        // The log reads deviceInfo.getName(), so deviceInfo must be non-null.
        LogUtils2.debug("DynaDeviceViewHolder", " onPluginReady " + deviceInfo.getName());
        deviceCardPlugin.onCardExpendChange(DeviceDataConverter.toDeviceParameters(deviceInfo), expanded);
    }
}
