/*
 * Result callback that logs the code and message and then unbinds the wrapper's upnp service,
 * whatever the code is. A repeated result does nothing more, since unBindUpnpService acts only
 * while a binding is recorded.
 */
package upnp;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class UnbindOnResultCallback implements IResultCallback {
    public final UpnpWrapper upnpWrapper;

    public UnbindOnResultCallback(UpnpWrapper upnpWrapper) {
        this.upnpWrapper = upnpWrapper;
    }

    @Override
    public final void onResult(int code, String msg) {
        LogUtils2.info("UpnpWrapper", " onResult = " + code + " s = " + msg);
        this.upnpWrapper.unBindUpnpService();
    }
}
