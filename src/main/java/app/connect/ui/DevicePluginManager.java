/*
 * Keeps one connection per package to device-card plugins and runs queued work once a package's
 * plugin is connected. Plugin-manager creation, listener registration, queuing of ready callbacks
 * and connect or disconnect handling all run as messages on a private HandlerThread. loadPlugin
 * creates the manager, addReadyCallback queues a PluginReadyCallback, and the listener registered
 * per package posts connect and disconnect messages back to that thread. notifyReadyCallbacks ties
 * these together: it hands a connected plugin to every waiting callback, or registers a listener
 * when the package is neither connected nor connecting. pluginStates, pluginListeners,
 * connectedPlugins and readyCallbacks carry the state between these steps.
 */
package app.connect.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.Plugin;
import com.vivo.connect.center.plugins.PluginListener;
import com.vivo.connect.center.plugins.PluginManagerImpl;
import com.vivo.connectcenter.common.utils.LogUtils2;

import accessibility.LogMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件化管理 (单例)
 */
public final class DevicePluginManager {

  private static final String TAG = "DynaPluginManager";
  /**
   * 已连接的插件，key为包名
   */
  public final ConcurrentHashMap<String, DeviceCardPlugin> connectedPlugins = new ConcurrentHashMap<>();
  /**
   * 回调管理监听
   */
  public final HashMap<String, PluginListener> pluginListeners = new HashMap<>();
  /**
   * 等待插件就绪的PluginReadyCallback列表，key为包名
   */
  public final ConcurrentHashMap<String, List<PluginReadyCallback>> readyCallbacks = new ConcurrentHashMap<>();
  /**
   * 插件状态：0 连接中，1 已连接，2 已断开
   */
  public final ConcurrentHashMap<String, Integer> pluginStates = new ConcurrentHashMap<>();
  /**
   * Assigned by message 1 on the handler thread and null until then; addPluginListener,
   * removePluginListener and removeAllPluginListener call into it.
   */
  public PluginManagerImpl pluginManager;
  /**
   * Started in the constructor and kept for the singleton's lifetime; its looper runs every
   * message handled by PluginHandler.
   */
  public final HandlerThread handlerThread;
  public final PluginHandler handler;

  public DevicePluginManager() {
    handlerThread = new HandlerThread("PluginManager");
    handlerThread.start();
    handler = new PluginHandler(handlerThread.getLooper());
  }

  /**
   * The holder class is initialized on the first call, so the instance and its thread are created
   * once, lazily.
   */
  public static DevicePluginManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 添加插件回调
   *
   * @param packageName 包名
   */
  public void postAddListener(String packageName) {
    // Message 2 moves the registration onto the handler thread instead of the caller's thread.
    handler.obtainMessage(2, packageName).sendToTarget();
  }

  /**
   * 添加插件回调
   *
   * @param packageName 包名
   */
  public void addPluginListener(String packageName) {
    LogMessageUtils.logStringInfo("addPluginListener  pkg:", packageName, "DynaPluginManager");
    // A package that already has a listener is skipped, so repeated calls register at most one
    // listener per package.
    if (pluginListeners.get(packageName) != null) {
      LogMessageUtils.logStringInfo("addPluginListener  exist plugin,pkg:", packageName, "DynaPluginManager");
      return;
    }
    // State 0 is set before registering, so a notifyReadyCallbacks call made while the plugin is
    // still connecting waits instead of registering again.
    pluginStates.put(packageName, 0);
    final PluginListener pluginListener =
        new PluginListener() {
          @Override
          public void onPluginConnected(Plugin plugin, Context context, String packageName) {
            DeviceCardPlugin deviceCardPlugin = (DeviceCardPlugin) plugin;
            LogUtils2.info(TAG, "onPluginConnected " + deviceCardPlugin + " ;packageName = " + packageName);
            // Message 4 carries the plugin in obj and the package name in the bundle under
            // "packageName".
            Message message = handler.obtainMessage(4);
            Bundle b = new Bundle();
            b.putString("packageName", packageName);
            message.setData(b);
            message.obj = deviceCardPlugin;
            handler.sendMessage(message);
          }

          @Override
          public void onPluginDisconnected(Plugin plugin, String packageName) {
            DeviceCardPlugin deviceCardPlugin = (DeviceCardPlugin) plugin;
            LogUtils2.info(TAG, "onPluginDisconnected " + deviceCardPlugin + " packageName = " + packageName);
            // Message 5 carries only the package name; the plugin object is not needed for
            // teardown.
            Message message = handler.obtainMessage(5);
            Bundle b = new Bundle();
            b.putString("packageName", packageName);
            message.setData(b);
            handler.sendMessage(message);
          }
        };
    // Writes to pluginListeners hold this object's lock, the same lock taken by
    // removePluginListener and removeAllPluginListener.
    synchronized (this) {
      pluginListeners.put(packageName, pluginListener);
    }
    // Registers for DeviceCardPlugin instances offered under the device-card action, limited to
    // this package name.
    pluginManager.addPluginListener(
        "com.vivo.connbase.connectcenter.action.PLUGIN_DEVICE_CARD",
        pluginListener,
        DeviceCardPlugin.class,
        true,
        packageName);
  }

  /**
   * 添加回调PluginReadyCallback 回调
   */
  public void addReadyCallback(String packageName, PluginReadyCallback callback) {
    // Message 3 queues the callback and then runs notifyReadyCallbacks, so a callback for an
    // already connected package runs at once, otherwise it waits for message 4.
    Message message = handler.obtainMessage(3);
    Bundle b = new Bundle();
    b.putString("packageName", packageName);
    message.setData(b);
    message.obj = callback;
    handler.sendMessage(message);
  }

  /**
   * 销毁所有已连接的插件
   */
  public void destroyPlugins() {
    // Only calls onDestroy on each stored plugin; connectedPlugins and pluginStates keep their
    // entries.
    Set<Map.Entry<String, DeviceCardPlugin>> entries = connectedPlugins.entrySet();
    if (entries.size() == 0) {
      LogUtils2.info(TAG, "entries is null ");
      return;
    }
    for (Iterator<Map.Entry<String, DeviceCardPlugin>> it = entries.iterator(); it.hasNext(); ) {
      Map.Entry<String, DeviceCardPlugin> entry = it.next();
      if (entry == null) {
        LogUtils2.info(TAG, " entry is null ");
        continue;
      }
      DeviceCardPlugin deviceCardPlugin = entry.getValue();
      if (deviceCardPlugin != null) {
        LogUtils2.info(TAG, "onDestroy " + entry.getKey());
        deviceCardPlugin.onDestroy();
      }
    }
  }

  /**
   * 通知回调管理
   *
   * @param manager     {@link DevicePluginManager}
   * @param packageName 包名
   */
  public static void notifyReadyCallbacks(DevicePluginManager manager, String packageName) {
    // Example: the first addReadyCallback for a package finds no state, so addPluginListener sets
    // it to 0; when the plugin connects, message 4 sets 1 and this method runs again, handing the
    // plugin to the queued callback.
    Integer state = manager.pluginStates.get(packageName);
    LogUtils2.info(TAG, "getPluginReal " + state + "  map  -> " +
        manager.connectedPlugins + " ;packageName = " + packageName);
    // In state 1 each queued callback gets the stored plugin and is removed from the list as it
    // runs, so every callback fires once.
    if (state != null && state == 1) {
      List<PluginReadyCallback> readyCallbackList =
          manager.readyCallbacks.get(packageName);
      LogUtils2.info(TAG, "readyCallbackList " + readyCallbackList);
      if (readyCallbackList != null) {
        for (Iterator<PluginReadyCallback> iter = readyCallbackList.iterator(); iter.hasNext(); ) {
          iter.next().onPluginReady(manager.connectedPlugins.get(packageName));
          iter.remove();
        }
        LogUtils2.info(TAG, "readyCallbackList2 " + readyCallbackList);
      }
    } else if (state == null || state != 0) {
      manager.addPluginListener(packageName);
    }

  }

  /**
   * Loaded only when getInstance first reads INSTANCE.
   */
  public static final class SingletonHolder {

    public static final DevicePluginManager INSTANCE = new DevicePluginManager();
  }

  /**
   * Implemented by requests that need a connected DeviceCardPlugin; onPluginReady is invoked on
   * the handler thread.
   */
  public interface PluginReadyCallback {

    void onPluginReady(DeviceCardPlugin deviceCardPlugin);
  }

  /**
   * Routes by msg.what: 1 creates the plugin manager, 2 registers a listener, 3 queues a ready
   * callback, 4 records a connected plugin, 5 handles a disconnect.
   */
  public final class PluginHandler extends Handler {

    public PluginHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
      int tag = msg.what;
      switch (tag) {
        case 1:
          Context mContext = (Context) msg.obj;
          // The Context comes from loadPlugin and is passed to the manager together with an
          // initializer bound to this instance.
          pluginManager = new PluginManagerImpl(mContext, new PluginInitializerImpl(DevicePluginManager.this));
          break;
        case 2:
          String packageName2 = String.valueOf(msg.obj);
          addPluginListener(packageName2);
          break;
        case 3:
          String packageName3 = "";
          Bundle data3 = msg.getData();
          if (data3 != null) {
            packageName3 = data3.getString("packageName");
            PluginReadyCallback callback = (PluginReadyCallback) msg.obj;
            ConcurrentHashMap readyCallbacks = DevicePluginManager.this.readyCallbacks;
            List listC = (List) readyCallbacks.get(packageName3);
            if (listC == null) {
              // The list is created on the first callback for a package and put back into the map,
              // so later callbacks append to it.
              listC = new ArrayList();
            }
            listC.add(callback);
            readyCallbacks.put(packageName3, listC);
          }
          DevicePluginManager.notifyReadyCallbacks(DevicePluginManager.this, packageName3);
          break;
        case 4:
          String packageName4 = "";
          Bundle data4 = msg.getData();
          if (data4 != null) {
            packageName4 = data4.getString("packageName");
          }
          // The plugin is stored before the state becomes 1, so notifyReadyCallbacks finds both.
          DevicePluginManager.this.connectedPlugins.put(packageName4, (DeviceCardPlugin) msg.obj);
          DevicePluginManager.this.pluginStates.put(packageName4, 1);
          DevicePluginManager.notifyReadyCallbacks(DevicePluginManager.this, packageName4);
          break;
        case 5:
          String packageName5 = "";
          Bundle data5 = msg.getData();
          if (data5 != null) {
            packageName5 = data5.getString("packageName");
          }
          // State 2 is written first, but removePluginListener then deletes the entry, so after a
          // disconnect the package reads as null and the next notify re-registers.
          DevicePluginManager.this.pluginStates.put(packageName5, 2);
          removePluginListener(packageName5);
          break;
      }
    }

    /**
     * 移除插件注册时创建的PluginListener
     *
     * @param pkg  包名
     */
    private void removePluginListener(String pkg) {
      // An empty package name, the default when no bundle is present, is ignored.
      if (TextUtils.isEmpty(pkg)) {
        LogUtils2.info(TAG, "removePluginListener pkg = null.");
        return;
      }
      LogMessageUtils.logStringInfo("removePluginListener pkg = ", pkg, "DynaPluginManager");
      final PluginListener pluginListener;
      // Lookup and removal happen under the manager's lock, and unregistering happens after it;
      // with no recorded listener the state is left as written.
      synchronized (DevicePluginManager.this) {
        pluginListener = pluginListeners.get(pkg);
        if (pluginListener == null) {
          return;
        }
        pluginListeners.remove(pkg);
        pluginStates.remove(pkg);
      }
      pluginManager.removePluginListener(pluginListener);
    }
  }

  /**
   * Message 1 builds the plugin manager on the handler thread; it is queued ahead of any listener
   * registration, so addPluginListener finds pluginManager set.
   */
  public void loadPlugin(Context context) {
    handler.obtainMessage(1, context).sendToTarget();
  }

  /**
   * Unregisters every plugin listener and forgets the package states.
   */
  public void removeAllPluginListener() {
    // Unregistering needs pluginManager to exist, but listeners and states are cleared either way;
    // connectedPlugins and readyCallbacks keep their entries, so queued callbacks wait for a fresh
    // registration.
    LogUtils2.info(TAG, "removeAllPluginListener size = " + pluginListeners.size());
    synchronized (this) {
      if (pluginManager != null) {
        for (PluginListener pluginListener : pluginListeners.values()) {
          pluginManager.removePluginListener(pluginListener);
        }
      }
      pluginListeners.clear();
      pluginStates.clear();
    }
  }
}
