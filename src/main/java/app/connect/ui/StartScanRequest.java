/*
 * Once a plugin is ready, attaches the given plugin callback to it and starts a scan that reports
 * to the result callback.
 */
package app.connect.ui;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 开始扫描请求处理
 */
public final class StartScanRequest implements DevicePluginManager.PluginReadyCallback {

  public final DeviceCardPlugin.IPluginCallback pluginCallback;
  public final IResult scanResultCallback;

  public StartScanRequest(DeviceCardPlugin.IPluginCallback pluginCallback,
      IResult scanResultCallback) {
    this.pluginCallback = pluginCallback;
    this.scanResultCallback = scanResultCallback;
  }

  @Override
  public void onPluginReady(DeviceCardPlugin plugin) {
    LogUtils2.info("DynaPluginManager", "[startScan] plugin = " + plugin);
    try {
      // Attached before startScan so the callback is in place when scanning begins;
      // StopScanRequest detaches a callback after the scan stops.
      plugin.addPluginCallback(pluginCallback);
      plugin.startScan(scanResultCallback);
    } catch (Exception e) {
      // Failures are only logged; neither callback is told about them by this code.
      LogUtils2.errorWithException("DynaPluginManager", "[startScan] exception", e);
    }
  }
}
