package com.vivo.connect.center.plugins;

import android.content.Context;

/**
 * Marker of a class that another app ships for this app to load (see {@link PluginManagerImpl}).
 * Each plugin kind extends it with its own calls, such as {@link DeviceCardPlugin}.
 */
public interface Plugin {
    /**
     * Called once after the plugin is created, before any listener hears of it: the host's
     * context and the plugin package's context (null when that package's context cannot be made).
     */
    default void onCreate(Context hostContext, Context pluginContext) {
    }
}
