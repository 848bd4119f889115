/*
 * Reports the outcome of an add-device request back into SecondWindowService on its main handler.
 * Codes 0 and 200 count as success, and any other code shows a failure toast for the device when
 * the second window UI exists. Every result is then sent to DataReportHelper and, if present, to
 * the callback.
 */
package com.vivo.connect.center.secondwindow;

import android.os.Bundle;
import android.text.TextUtils;

import app.datachange.DeviceAddCallback;
import app.pridera.DataReportHelper;
import app.secondwindow.DeviceStateCallback;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

/**
 * @Description 添加设备结果回调
 */
public final class AddDeviceResultCallback implements IResultCallback {

    public final SecondWindowService service;
    public final DeviceInfo deviceInfo;
    public final String loadType;
    public final DeviceAddCallback callback;

    public AddDeviceResultCallback(SecondWindowService service, DeviceInfo deviceInfo, String loadType, DeviceStateCallback callback) {
        this.service = service;
        this.deviceInfo = deviceInfo;
        this.loadType = loadType;
        this.callback = callback;
    }

    @Override
    public final void onResult(final int code, final String msg) {
        LogUtils2.info("SecondWindowService", " onResult code = " + code + " msg = " + msg);
        // Posted so the toast, the report and the callback all run on the main handler's thread
        // rather than the thread that delivered the result.
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                // Example: code 404 shows the toast, reports "404" with isSuccess false, and calls
                // callback.onResult(false).
                if (code != 0 && code != 200) {
                    if (service.secondWindowUI != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toast_msg", service.getString(R.string.screen_add_fail));
                        bundle.putString("device_id", deviceInfo.getId());
                        service.secondWindowUI.showToast(bundle);
                    }

                } else {
                    isSuccess = true;
                }
                // Source 2 only when loadType equals LOADING_FROM_CONNECT_CENTER; any other load
                // type, null included, reports 1.
                DataReportHelper.reportAddResult(TextUtils.equals(loadType, "LOADING_FROM_CONNECT_CENTER") ? 2 : 1, deviceInfo,
                        String.valueOf(code), isSuccess);
                if (callback != null) {
                    callback.onResult(isSuccess);
                }
            }
        });
    }
}
