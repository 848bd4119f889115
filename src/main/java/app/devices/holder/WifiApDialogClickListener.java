/*
 * Confirms the enable-WLAN dialog: the hotspot is closed at once, then 300 ms later Wi-Fi is
 * enabled and the action is reported, queued on the row view.
 */
package app.devices.holder;

import android.content.DialogInterface;

import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.pridera.DataReportHelper;
import app.devicepanel.SystemFunctionHelper;

public final class WifiApDialogClickListener implements DialogInterface.OnClickListener {
    public final ScreenCannotSearchViewHolder holder;
    public final ScreenCannotSearchViewHolder.DialogAction callback;

    public WifiApDialogClickListener(ScreenCannotSearchViewHolder holder, CloseWifiApDialog callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LogUtils2.info("ScreenCannotSearchViewHolder", "onClick");
        SystemFunctionHelper.closeWifiAp(holder.context);
        // The which argument is ignored. Wi-Fi is enabled 300 ms after the hotspot request instead
        // of in the same call.
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                HealthAppPackage.enableWifi(AppHolder.sApp);
                DataReportHelper.reportDevicePage(null, "有前置条件提示", "开启WLAN并关闭热点");
            }
        }, 300L);
    }
}
