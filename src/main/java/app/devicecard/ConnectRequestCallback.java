package app.devicecard;

import com.torviria.widget.sheet.VBottomSheetDialog;

import z1.DeviceSession;

/**
 * Only logs the progress state; the dialog is ignored.
 */
public final class ConnectRequestCallback implements DeviceSession<VBottomSheetDialog> {
    @Override
    public final void onRequestCallback(int progressState, VBottomSheetDialog dialog) {
        androidx.appcompat.widget.a_2.n("[preConnectBle] connectDevice onRequestCallback = ", progressState, "IPhoneDeviceCardView");
    }
}
