package com.vivo.connect.center.plugins;

import android.content.Context;

/**
 * Told by {@link PluginManagerImpl} when a plugin of the package it listens for is loaded
 * ({@code pluginContext} is the plugin package's context) and when it goes away.
 */
public interface PluginListener {
    /**
     * Called on the manager's background looper. pluginContext may be null.
     */
    void onPluginConnected(Plugin plugin, Context pluginContext, String packageName);

    void onPluginDisconnected(Plugin plugin, String packageName);
}
