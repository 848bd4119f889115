/*
 * Rebuilds a pad card's using state after a dispatched function returns a nonzero code;
 * FunctionResultCallback posts it to the card's handler. It first decides whether a failed share
 * should fall back to idle. It then picks the using state from the device's service situation,
 * tags the state action with the function id, publishes the device to DeviceDataManager and
 * redraws the card.
 */
package com.vivo.connect.center.view;

import android.text.TextUtils;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.ui.DeviceDataManager;
import app.devicecard.EmptyConnectCallback;

public final class ResultRetryTask implements Runnable {
    public final FunctionResultCallback callback;
    public final int resultCode;

    public ResultRetryTask(FunctionResultCallback functionResultCallback, int resultCode) {
        this.callback = functionResultCallback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // True only for the share function with a code from 13 to 20, which also clears the button
        // action; code 21 for share returns before any state change.
        boolean restoreStatus;
        // For the share function, codes 13-20 restore the idle state and 21 is ignored.
        if (TextUtils.equals(this.callback.function.getId(), "vdfs_comm_share")) {
            switch (this.resultCode) {
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    this.callback.cardView.deviceInfo.setButtonAction("");
                    restoreStatus = true;
                    break;
                case 21:
                    return;
                default:
                    restoreStatus = false;
                    break;
            }
        } else {
            restoreStatus = false;
        }
        this.callback.cardView.deviceInfo.setShouldAnim(true);
        LogUtils2.info("PadDeviceCardView", "wave serviceId = " + this.callback.cardView.deviceInfo.getUsingServiceId() + " restoreStatus =" + restoreStatus);
        DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
        DeviceInfo deviceInfo = this.callback.cardView.deviceInfo;
        // Checked in order: an active service gives 2, a service in use gives 1, a restorable
        // share failure gives 0 plus a disconnected requestConnect, and an empty using service id
        // gives 3. Otherwise the using state is left as it is. Example: share code 15 with no
        // service in use gives 0 and a reconnect request.
        if (DeviceDataManager.hasActiveService(deviceInfo)) {
            this.callback.cardView.deviceInfo.setUsingState(2);
        } else if (DeviceDataManager.isUsingService(this.callback.cardView.deviceInfo)) {
            this.callback.cardView.deviceInfo.setUsingState(1);
        } else if (restoreStatus) {
            this.callback.cardView.deviceInfo.setUsingState(0);
            this.callback.cardView.requestConnect(false, null, null);
        } else if (TextUtils.isEmpty(this.callback.cardView.deviceInfo.getUsingServiceId())) {
            this.callback.cardView.deviceInfo.setUsingState(3);
        }
        this.callback.cardView.deviceInfo.setStateAction(this.callback.function.getId());
        deviceDataManager.setStateInfoForDevice(this.callback.cardView.deviceInfo);
        this.callback.cardView.dontMeasure = true;
        this.callback.cardView.setData(this.callback.cardView.deviceInfo);
        // Code -1 additionally rebinds the live-screen service after the redraw.
        if (this.resultCode == -1) {
            LiveScreenUtils.bindLiveScreenService(this.callback.cardView.context, new EmptyConnectCallback());
        }
    }
}
