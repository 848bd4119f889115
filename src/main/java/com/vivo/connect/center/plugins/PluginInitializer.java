package com.vivo.connect.center.plugins;

import android.content.Context;
import android.os.Looper;

/**
 * What the host gives {@link PluginManagerImpl}: the looper that plugin work runs on, the
 * packages whose plugins may be loaded and the enabler that checks each component.
 */
public interface PluginInitializer {
    void onPluginManagerInit();

    /**
     * The manager's handler runs on this looper: every load, removal and listener call.
     */
    Looper getBgLooper();

    /** Called when loading a plugin failed in a way that should never happen. */
    void handleWtfs();

    /**
     * Null is taken as an empty whitelist, so no plugin loads.
     */
    String[] getWhitelistedPlugins(Context context);

    PluginEnabler getPluginEnabler(Context context);
}
