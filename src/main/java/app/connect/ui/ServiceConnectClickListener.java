/*
 * On click, reports a device event, asks to open hardware switches for one service id, and
 * schedules a result toast. The result callback reports a second event, and only on success does
 * it mark that service's switch as enabled for the device and post a state update.
 */
package app.connect.ui;

import android.view.View;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;

import java.util.Map;

/**
 * 点击监听，点击后根据serviceId发起对应的服务调用
 */
public final class ServiceConnectClickListener implements View.OnClickListener {
  public final String serviceId;
  public final DeviceDataManager dataManager;
  public final String pluginName;
  public final DeviceInfo deviceInfo;
  public final Map params;

  public ServiceConnectClickListener(DeviceDataManager dataManager, DeviceInfo deviceInfo,
      String pluginName, String serviceId, Map param) {
    this.dataManager = dataManager;
    this.deviceInfo = deviceInfo;
    this.pluginName = pluginName;
    this.serviceId = serviceId;
    this.params = param;
  }

  @Override
  public void onClick(View v) {
    DeviceInfo deviceInfo = this.deviceInfo;
    // The secondary event is reported on every click before the call; reportDeviceEvent is sent
    // only when a result arrives.
    DeviceDataManager.reportDeviceEventSecondary(dataManager, deviceInfo, pluginName);
    ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
      @Override
      public void onResult(CallbackResult resultData) {
        LogUtils2.warn("DeviceDataManager", "onCallResult, serviceId:" + serviceId);
        DeviceDataManager.reportDeviceEvent(dataManager, deviceInfo, pluginName);
        // A failed result only reports, so the recorded switch state stays unchanged.
        if (resultData.isSuccess()) {
          dataManager.enableSwitchState(deviceInfo.getId(), serviceId);
          dataManager.postStateUpdate(deviceInfo);
        }
      }
    };
    DeviceDataManager.openHardwareSwitches(this.serviceId, params, callback);
    // After 2000 ms the main handler shows the toast with true, regardless of whether or when the
    // service result has arrived.
    dataManager.mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        dataManager.toastSwitchResult(deviceInfo, true);
      }
    }, 2000);
  }
}
