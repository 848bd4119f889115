/*
 * Supplies the plugin manager with its environment: a background looper from the host
 * DevicePluginManager's handler thread, the plugin whitelist from a string-array resource, and a
 * DynaPluginEnabler bound to the given context. Initialization is only logged and handleWtfs does
 * nothing.
 */
package app.connect.ui;

import android.content.Context;
import android.os.Looper;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.PluginEnabler;
import com.vivo.connect.center.plugins.PluginInitializer;
import com.vivo.connectcenter.common.utils.LogUtils2;

import dynaplugin.DynaPluginEnabler;

public final class PluginInitializerImpl implements PluginInitializer {
    public final DevicePluginManager host;

    public PluginInitializerImpl(DevicePluginManager devicePluginManager) {
        this.host = devicePluginManager;
    }

    @Override
    public final void onPluginManagerInit() {
        LogUtils2.info("DynaPluginManager", "onPluginManagerInit");
    }

    @Override
    public final Looper getBgLooper() {
        // HandlerThread.getLooper waits until a started thread has its looper and returns null if
        // the thread is not alive, so the host's thread must be started first.
        return this.host.handlerThread.getLooper();
    }

    @Override
    public final void handleWtfs() {
    }

    @Override
    public final String[] getWhitelistedPlugins(Context context) {
        return context.getResources().getStringArray(R.array.config_plugin_whitelist);
    }

    @Override
    public final PluginEnabler getPluginEnabler(Context context) {
        context.getPackageManager();
        DynaPluginEnabler dynaPluginEnabler = new DynaPluginEnabler();
        dynaPluginEnabler.context = context;
        return dynaPluginEnabler;
    }
}
