package com.vivo.connect.center.plugins;

import android.content.ComponentName;

/**
 * Decides whether a plugin component that the whitelist lets through may be loaded.
 */
public interface PluginEnabler {
    /**
     * True lets the component load. A null enabler lets every whitelisted component load.
     */
    boolean isEnabled(ComponentName component);
}
