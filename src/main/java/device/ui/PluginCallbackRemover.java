/*
 * Ready-callback that detaches a DeviceAdapter's shared pluginCallback from the plugin once that
 * plugin is ready, reversing what registerPluginCallbacks attaches.
 */
package device.ui;

import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.plugins.DeviceCardPlugin;

public final class PluginCallbackRemover implements DevicePluginManager.PluginReadyCallback {
    public final DeviceAdapter adapter;

    public PluginCallbackRemover(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPluginReady(DeviceCardPlugin plugin) {
        plugin.removePluginCallback(this.adapter.pluginCallback);
    }
}
