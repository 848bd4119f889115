package com.vivo.connect.center.plugins;

/**
 * Marker of a class that another app ships for this app to load (see {@link PluginManagerImpl}).
 * Each plugin kind extends it with its own calls, such as {@link DeviceCardPlugin}.
 */
public interface Plugin {
}
