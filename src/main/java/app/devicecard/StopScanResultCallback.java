/*
 * Result callback for stopping a scan from the iPhone add panel; it only logs the returned code
 * and message.
 */
package app.devicecard;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class StopScanResultCallback implements IResultCallback {
    @Override
    public final void onResult(int i, String s) {
        LogUtils2.info("AddPanelIPhoneView", "[stopScan], i = " + i + ", s = " + s);
    }
}
