/*
 * Delivers a scan snapshot to ScreenActivity's UI handler and ends a delay-tracking measurement.
 * The snapshot carries the current time and the scanned list as message 1. For a non-empty list, a
 * tracking end message with id "10016" reports the first device only.
 */
package app.connect.ui;

import android.os.Message;

import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.ScanSnapInfo;
import com.vivo.cowork.servicemanager.ScanDevice;

import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.pridera.DeviceTrackInfo;

import com.torviria.core.utils.VCollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScanResultTask implements Runnable {
    public final ScreenActivity screen;
    public final List scanDevices;

    public ScanResultTask(ScreenActivity screenActivity, ArrayList list) {
        this.screen = screenActivity;
        this.scanDevices = list;
    }

    @Override
    public final void run() {
        // Drops any snapshot not yet handled, so only the newest list reaches the UI.
        this.screen.uiHandler.removeMessages(1);
        Message obtainMessage = this.screen.uiHandler.obtainMessage(1, new ScanSnapInfo(System.currentTimeMillis(), this.scanDevices));
        this.screen.uiHandler.sendMessage(obtainMessage);
        if (!VCollectionUtils.isEmpty(this.scanDevices)) {
            DelayTrackingMsg createEndMsg = DelayTrackingMsg.createEndMsg();
            createEndMsg.trackId = "10016";
            ArrayList arrayList = new ArrayList();
            // Elements must be ScanDevice instances, or this cast throws ClassCastException.
            ScanDevice scanDevice = (ScanDevice) this.scanDevices.get(0);
            arrayList.add(new DeviceTrackInfo(scanDevice.getDeviceId(), scanDevice.getName(), scanDevice.getDeviceType()));
            createEndMsg.deviceInfos = arrayList;
            DelayTrackingManager.getInstance().sendMsg(createEndMsg);
        }
    }
}
