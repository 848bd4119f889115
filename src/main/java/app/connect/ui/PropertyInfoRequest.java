/*
 * Once a plugin is ready, asks it for one named property, with the plugin replying through the
 * supplied IResult.
 */
package app.connect.ui;

import android.os.Bundle;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 获取属性信息的请求处理，具体属性由{@link PropertyInfoRequest#propertyName}标识
 */
public final class PropertyInfoRequest implements DevicePluginManager.PluginReadyCallback {

  public final String propertyName;
  public final IResult callback;

  public PropertyInfoRequest(String propertyName, IResult callback) {
    this.propertyName = propertyName;
    this.callback = callback;
  }

  @Override
  public void onPluginReady(DeviceCardPlugin plugin) {
    LogUtils2.info("DynaPluginManager", "[getPropertyInfo] plugin = " + plugin);
    try {
      // Passes null as the plugin callback before the request, so only the IResult receives this
      // reply.
      plugin.addPluginCallback(null);
      Bundle bundle = new Bundle();
      bundle.putString("property", propertyName);
      // Sends request code 6 with the name under key "property"; if anything here throws, the
      // exception is only logged and this code never invokes callback.
      plugin.fromConnectCenter(6, bundle, callback);
    } catch (Exception e) {
      LogUtils2.errorWithException("DynaPluginManager", "[getPropertyInfo] exception", e);
    }
  }
}
