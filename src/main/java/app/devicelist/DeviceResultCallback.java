/*
 * Receives the outcome of a device add request. It decides success, shows a failure toast, reports
 * the result, and then hands the success flag to the caller's DeviceAddCallback on the UI thread.
 */
package app.devicelist;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;
import app.datachange.DeviceAddCallback;
import app.pridera.DataReportHelper;

public final class DeviceResultCallback implements IResultCallback {
    public final DeviceFragment fragment;
    public final String source;
    public final DeviceAddCallback callback;
    public final DeviceInfo device;

    public DeviceResultCallback(DeviceFragment deviceFragment, String source, DeviceInfo deviceInfo, DeviceAddCallback deviceAddCallback) {
        this.fragment = deviceFragment;
        this.source = source;
        this.device = deviceInfo;
        this.callback = deviceAddCallback;
    }

    @Override
    public final void onResult(final int result, String str) {
        LogUtils2.info("DeviceFragment", " onResult code = " + result + " msg = " + str);
        final boolean added;
        // Codes 0 and 200 both count as success; any other code shows the failure toast.
        if (result == 0 || result == 200) {
            added = true;
        } else {
            ToastUtils.showToastRes(this.fragment.context, R.string.screen_add_fail);
            added = false;
        }
        // The report type is 2 when the add began from the source LOADING_FROM_CONNECT_CENTER and
        // 1 for any other source, including null.
        DataReportHelper.reportAddResult(TextUtils.equals(this.source, "LOADING_FROM_CONNECT_CENTER") ? 2 : 1, this.device, String.valueOf(result), added);
        DeviceAddCallback deviceAddCallback = this.callback;
        // With no callback or no MainActivity the result is dropped here, but the toast and report
        // have already been done.
        if (deviceAddCallback == null) {
            return;
        }
        Activity activity = this.fragment.activity;
        if (activity == null) {
            return;
        }
        // runOnUiThread delivers the callback on the main thread whatever thread onResult runs on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(added);
            }
        });
    }
}
