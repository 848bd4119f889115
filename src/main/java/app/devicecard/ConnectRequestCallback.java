/*
 * Request callback for the iPhone card's BLE pre-connect that only logs the reported progress
 * state and ignores the dialog argument.
 */
package app.devicecard;

import com.vivo.connectcenter.common.utils.LogUtils2;

import com.torviria.widget.sheet.VBottomSheetDialog;

import widget.callback.DeviceSession;

public final class ConnectRequestCallback implements DeviceSession<VBottomSheetDialog> {
    @Override
    public final void onResult(int progressState, VBottomSheetDialog dialog) {
        LogUtils2.info("IPhoneDeviceCardView", "[preConnectBle] connectDevice onRequestCallback = " + progressState);
    }
}
