/*
 * Handles the open-switch button. It asks DeviceControlManager to set
 * connbase_multi_device_switch, with SwitchStatusCallback receiving the result, then reports the
 * click.
 */
package app.devicelist;

import android.view.View;

import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicecontrol.DeviceControlManager;
import app.pridera.DataReportHelper;

public final class OpenSwitchClickListener implements View.OnClickListener {
    public final NoDeviceFragment fragment;
    
    public OpenSwitchClickListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        LogUtils2.debug("NoDeviceFragment", "error_open_tv click");
        LogUtils2.info("DeviceControlManager", "setSwitchStatus");
        DeviceControlManager.INSTANCE.setSwitchStatus("", "connbase_multi_device_switch", new SwitchStatusCallback());
        
        // The report runs right after the request is issued, without waiting for the callback, and
        // carries the activity's source and the login state.
        DataReportHelper.reportPageClick(String.valueOf(fragment.activity.fromSource), "close", "", "立即开启", fragment.isLoggedIn());
    }
}
