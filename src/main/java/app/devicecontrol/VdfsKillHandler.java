/*
 * Handles a VDFS self-kill notice. The owner's outer listener gets the first chance and both codes
 * are logged. When the resulting code is 0, the CoWorkKit service is disconnected. The method
 * returns the outer listener's code.
 */
package app.devicecontrol;

import accessibility.LogMessageUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IVdfsSelfKillListener;
import com.vivo.cowork.sdk.CoWorkKit;

public final class VdfsKillHandler implements IVdfsSelfKillListener {
    public final DeviceControlManager owner;

    public VdfsKillHandler(DeviceControlManager owner) {
        this.owner = owner;
    }

    @Override
    public final int onVdfsKill(int code) {
        // With no outer listener this stays 0, so the disconnect below always runs in that case.
        int killCode = 0;
        IVdfsSelfKillListener listener = owner.selfKillListener;
        if (listener != null) {
            killCode = listener.onVdfsKill(code);
        }

        String message = LogMessageUtils.appendIntsAndStrings("onVdfsKill, code:", code, ",vdfsKillCode:", killCode, ", mOutVdfsSelfKillListener == null ? ")
                .append(owner.selfKillListener).toString();
        LogUtils2.debug("DeviceControlManager", message);

        // A result of 0 means the outer listener did not handle the kill
        if (killCode == 0) {
            LogUtils2.info("DeviceControlManager", "onVdfsKill, disConnectService");

            try {
                // Errors from disconnecting are caught and logged, so the method still returns the
                // kill code.
                CoWorkKit.getInstance().disConnectService();
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("onVdfsKill, CoWorkKit disconnect error,e:", e, "DeviceControlManager");
            }
        }

        return killCode;
    }
}
