/*
 * Handles the result of loading a plugin. A null plugin is logged and ignored. Otherwise the
 * plugin becomes the window's current plugin and is stored in pluginMap under the package name of
 * params. The window's plugin callback is registered on it. A DynaViewLoader is then posted to the
 * window's handler, so the view work runs on that handler's thread and not inside this callback.
 */
package app.secondwindow;

import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PluginReadyCallback implements DevicePluginManager.PluginReadyCallback {
    public final SecondWindow ui;
    public final DeviceParameters params;

    public PluginReadyCallback(SecondWindow ui, DeviceParameters params) {
        this.ui = ui;
        this.params = params;
    }

    @Override
    public void onPluginReady(DeviceCardPlugin plugin) {
        LogUtils2.debug("SecondWindowUI", "onPluginReady " + plugin);
        if (plugin == null) {
            LogUtils2.error("SecondWindowUI", "getPlugin is null. ");
            return;
        }
        ui.deviceCardPlugin = plugin;
        SecondWindow secondWindow = ui;
        // The key is the package name from params, the same params that are later passed to the
        // plugin's setup.
        secondWindow.pluginMap.put(params.getPackageName(), ui.deviceCardPlugin);
        if (ui.deviceCardPlugin == null) {
            LogUtils2.debug("SecondWindowUI", "loadDynaView mDeviceCardPlugin is null");
            return;
        }
        ui.deviceCardPlugin.addPluginCallback(this.ui.pluginCallback);
        ui.handler.post(new DynaViewLoader(ui, params));
    }
}
