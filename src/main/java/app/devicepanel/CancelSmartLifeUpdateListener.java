/*
 * Dialog button listener that only sends a report for the device it was built with and does
 * nothing to the dialog itself.
 */
package app.devicepanel;

import android.content.DialogInterface;

import app.pridera.DataReportHelper;

import com.vivo.connect.center.model.DeviceInfo;

/**
 * Reports the cancel choice on the update prompt; nothing else happens.
 */
public final class CancelSmartLifeUpdateListener implements DialogInterface.OnClickListener {

    public final DeviceInfo device;

    public CancelSmartLifeUpdateListener(DeviceInfo deviceInfo) {
        this.device = deviceInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The prompt label string is the same one the confirm listener sends, so both choices are
        // reported under one prompt and only the choice label differs.
        DataReportHelper.reportDevicePage(this.device, "\u5f39\u6846\u63d0\u793a:\u5b89\u88c5\u667a\u6167\u751f\u6d3b", "\u53d6\u6d88");
    }
}
