/*
 * Once a plugin is ready, stops its scan; when the plugin reports the stop result, the given
 * plugin callback is detached and the result is forwarded.
 */
package app.connect.ui;

import android.os.Bundle;

import com.vivo.connect.center.StopScanCallback;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 停止扫描的请求处理
 */
public final class StopScanRequest implements DevicePluginManager.PluginReadyCallback {

  public final DeviceCardPlugin.IPluginCallback pluginCallback;
  public final IResult stopResultCallback;

  public StopScanRequest(DeviceCardPlugin.IPluginCallback pluginCallback,
      StopScanCallback stopResultCallback) {
    this.pluginCallback = pluginCallback;
    // A StopScanCallback is stored in an IResult field, so the caller's stop callback is also an
    // IResult.
    this.stopResultCallback = stopResultCallback;
  }

  @Override
  public void onPluginReady(DeviceCardPlugin plugin) {
    LogUtils2.info("DynaPluginManager", "[stopScan] plugin = " + plugin);
    try {
      // The plugin callback stays attached until the plugin answers; if stopScan throws, the
      // exception is only logged and the callback stays attached.
      IResult delegate = new IResult() {
        @Override
        public void onResult(int status, Bundle result) {
          plugin.removePluginCallback(pluginCallback);
          // A null result callback is allowed, in which case only the detachment happens.
          if (stopResultCallback != null) {
            stopResultCallback.onResult(status, result);
          }
        }
      };
      plugin.stopScan(delegate);
    } catch (Exception e) {
      LogUtils2.errorWithException("DynaPluginManager", "[stopScan] exception", e);
    }
  }
}
