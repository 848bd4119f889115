/*
 * Confirm-button listener for the same prompt the cancel listener reports on; it keeps a context
 * so that it can start the store page.
 */
package app.devicepanel;

import android.content.Context;
import android.content.DialogInterface;

import app.pridera.DataReportHelper;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.IntentUtils;

/**
 * Reports the confirm choice on the update prompt, then opens the store page for the smart life
 * app.
 */
public final class ConfirmSmartLifeUpdateListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final DeviceInfo device;

    public ConfirmSmartLifeUpdateListener(Context context, DeviceInfo deviceInfo) {
        this.device = deviceInfo;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The report is sent first, so it goes out even if opening the store page throws.
        DataReportHelper.reportDevicePage(this.device, "\u5f39\u6846\u63d0\u793a:\u5b89\u88c5\u667a\u6167\u751f\u6d3b", "\u786e\u8ba4");
        IntentUtils.openAppStoreDetail(this.context, "com.vivo.vhome");
    }
}
