package com.vivo.connect.center.utils;


import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.plugins.DeviceCardPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.torviria.core.utils.VCollectionUtils;

/**
 * Holds a package name and a shared map from package to device-id list, and hands that package's
 * list to the plugin once the plugin is ready.
 */
public final class DeviceListCallback implements DevicePluginManager.PluginReadyCallback {
    public final Map params;
    public final String key;

    public DeviceListCallback(String pkgName, HashMap deviceIdsByPkg) {
        this.params = deviceIdsByPkg;
        this.key = pkgName;
    }

    @Override
    public final void onPluginReady(DeviceCardPlugin deviceCardPlugin) {
        // The map is read now rather than at construction, so entries added after this callback
        // was built are still seen.
        List list = (List) this.params.get(this.key);
        if (!VCollectionUtils.isEmpty(list) && deviceCardPlugin != null) {
            deviceCardPlugin.onRequestDeviceConnection(list);
        }
    }
}
