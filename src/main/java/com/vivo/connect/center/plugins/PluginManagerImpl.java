package com.vivo.connect.center.plugins;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads the plugins that other apps ship. A plugin is a service component of another package
 * whose intent filter has the plugin action; the component's class is loaded from that package
 * (through its package context) and created with its no-argument constructor. Only whitelisted
 * packages whose component the enabler allows are loaded. All work runs on the initializer's
 * background looper, and the listeners are told there.
 */
public class PluginManagerImpl {
    private static final String TAG = "PluginManagerImpl";

    public final Context context;
    public final PluginInitializer initializer;
    public final Handler bgHandler;
    public final List<String> whitelist;
    public final PluginEnabler enabler;
    /** The plugins each listener got, by listener. */
    public final Map<PluginListener, List<LoadedPlugin>> loadedPlugins = new HashMap<>();

    public static final class LoadedPlugin {
        public final Plugin plugin;
        public final String packageName;

        LoadedPlugin(Plugin plugin, String packageName) {
            this.plugin = plugin;
            this.packageName = packageName;
        }
    }

    public PluginManagerImpl(Context context, PluginInitializer initializer) {
        // The application context is kept in place of the given one whenever it exists.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.initializer = initializer;
        this.bgHandler = new Handler(initializer.getBgLooper());
        String[] packages = initializer.getWhitelistedPlugins(this.context);
        // Arrays.asList gives a fixed-size list. The whitelist is only read.
        this.whitelist = packages == null ? new ArrayList<>() : Arrays.asList(packages);
        this.enabler = initializer.getPluginEnabler(this.context);
        initializer.onPluginManagerInit();
    }

    /**
     * Looks for the plugins of {@code packageName} that answer {@code action} and are of
     * {@code pluginClass}, and tells {@code listener} of each one loaded. With
     * {@code allowMultiple} false only the first one found is loaded.
     */
    public void addPluginListener(String action, PluginListener listener, Class<?> pluginClass,
            boolean allowMultiple, String packageName) {
        // Posted so the package query, class loading and listener calls run on the background
        // looper, not the caller's thread.
        bgHandler.post(() -> loadPlugins(action, listener, pluginClass, allowMultiple, packageName));
    }

    /**
     * Forgets the plugins loaded for {@code listener}, telling it of each one.
     */
    public void removePluginListener(PluginListener listener) {
        // Posted too, so removal runs after any load posted earlier for the same listener.
        bgHandler.post(() -> {
            List<LoadedPlugin> plugins;
            // The map is public, so it is read and changed only under its own lock.
            synchronized (loadedPlugins) {
                plugins = loadedPlugins.remove(listener);
            }
            // The listener never got a plugin, or was already removed: there is nothing to tell.
            if (plugins == null) {
                return;
            }
            for (LoadedPlugin loaded : plugins) {
                listener.onPluginDisconnected(loaded.plugin, loaded.packageName);
            }
        });
    }

    private void loadPlugins(String action, PluginListener listener, Class<?> pluginClass,
            boolean allowMultiple, String packageName) {
        // Rejecting a null or empty name matters: setPackage(null) would let the query match
        // services of every package.
        if (TextUtils.isEmpty(packageName) || !whitelist.contains(packageName)) {
            LogUtils2.warn(TAG, "loadPlugins, not whitelisted: " + packageName);
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            LogUtils2.info(TAG, "loadPlugins, no plugin in " + packageName + " for " + action);
            return;
        }
        for (Iterator<ResolveInfo> it = services.iterator(); it.hasNext(); ) {
            ResolveInfo info = it.next();
            if (info.serviceInfo == null) {
                continue;
            }
            ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            // With a null enabler, every whitelisted component is allowed.
            if (enabler != null && !enabler.isEnabled(component)) {
                LogUtils2.info(TAG, "loadPlugins, disabled: " + component);
                continue;
            }
            Plugin plugin = createPlugin(component, pluginClass);
            if (plugin == null) {
                continue;
            }
            // This may be null. The plugin and the listener then both get null.
            Context pluginContext = createPluginContext(component.getPackageName());
            // onCreate runs before the plugin is recorded and before the listener hears of it.
            plugin.onCreate(context, pluginContext);
            synchronized (loadedPlugins) {
                List<LoadedPlugin> plugins = loadedPlugins.get(listener);
                if (plugins == null) {
                    plugins = new ArrayList<>();
                    loadedPlugins.put(listener, plugins);
                }
                plugins.add(new LoadedPlugin(plugin, component.getPackageName()));
            }
            LogUtils2.info(TAG, "loadPlugins, connected: " + component);
            listener.onPluginConnected(plugin, pluginContext, component.getPackageName());
            // When multiple plugins are not allowed, stop after the first one that loaded. Skipped
            // or failed components do not count.
            if (!allowMultiple) {
                return;
            }
        }
    }

    private Context createPluginContext(String packageName) {
        try {
            // INCLUDE_CODE gives a class loader for that package's code. Without it, createPlugin
            // could not load the component class.
            return context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            LogUtils2.warn(TAG, "createPluginContext, " + packageName + ": " + e);
            return null;
        }
    }

    private Plugin createPlugin(ComponentName component, Class<?> pluginClass) {
        Context pluginContext = createPluginContext(component.getPackageName());
        // Without a package context, this falls back to the host's class loader, which finds the
        // class only if the host itself has it.
        ClassLoader classLoader = pluginContext != null ? pluginContext.getClassLoader() : context.getClassLoader();
        try {
            Class<?> cls = Class.forName(component.getClassName(), true, classLoader);
            // The class must be both the requested kind and a Plugin, or the cast below would
            // fail.
            if (!pluginClass.isAssignableFrom(cls) || !Plugin.class.isAssignableFrom(cls)) {
                LogUtils2.error(TAG, "createPlugin, " + component + " is not a " + pluginClass.getName());
                initializer.handleWtfs();
                return null;
            }
            // This needs a no-argument constructor. Without one, NoSuchMethodException is thrown
            // and caught below.
            return (Plugin) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            LogUtils2.errorWithException(TAG, "createPlugin, " + component, e);
            initializer.handleWtfs();
            return null;
        }
    }
}
