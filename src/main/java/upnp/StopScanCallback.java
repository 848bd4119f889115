/*
 * Result callback for stopping scans that logs the code and message under the UpnpWrapper tag and
 * does nothing more.
 */
package upnp;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class StopScanCallback implements IResultCallback {
    @Override
    public final void onResult(int code, String msg) {
        LogUtils2.debug("UpnpWrapper", "[mStopScanCallback], i = " + code + ", s = " + msg);
    }
}
